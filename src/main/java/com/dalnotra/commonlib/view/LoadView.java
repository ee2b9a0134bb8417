/*
 * Image view that spins itself as a loading indicator: startAnim shows the view and starts an
 * endless linear rotation, stopAnim hides it and cancels the rotation, and isRunning reports
 * whether that animator is active.
 */
package com.dalnotra.commonlib.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class LoadView extends AppCompatImageView {


    ObjectAnimator animator ;

    public LoadView(Context context) {
        super(context);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void stopAnim() {
        setVisibility(GONE);

        // The animator is cancelled and dropped only while running; otherwise the field keeps its
        // reference.
        if (animator != null && animator.isRunning()) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    public void startAnim() {

        // A call while already spinning does nothing, so the rotation is not restarted from zero.
        if (isRunning()) return;
        stopAnim();

        setVisibility(VISIBLE);
        // 10000 turns over 7,000,000 ms gives 700 ms per full turn at constant speed, repeated
        // without end.
        animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f * 10000);
        animator.setDuration(7000000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    public boolean isRunning() {
        if (animator != null) {
            return animator.isRunning();
        } else {
            return false;
        }
    }
}
