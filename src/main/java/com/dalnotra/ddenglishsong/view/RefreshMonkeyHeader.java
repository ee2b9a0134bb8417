/*
 * A pull-to-refresh header for the SmartRefreshLayout library that plays a frame animation from an
 * image's background while a refresh runs. The constructor inflates the layout into this view and
 * then waits for the first layout pass to read the image's background into the shared
 * animationDrawable field. The refresh layout calls onStartAnimator to show the image and start
 * the frames, and onFinish to stop them and rewind to the first frame. Detaching from the window
 * also stops and rewinds a running animation. Until the first layout pass, animationDrawable is
 * null, so start and stop calls only change visibility.
 */
package com.dalnotra.ddenglishsong.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalnotra.ddenglishsong.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class RefreshMonkeyHeader extends FrameLayout implements RefreshHeader {

    /**
     * Holds R.id.iv_ptr_monkey; its background is the animation source.
     */
    private ImageView mMonkeyIV;
    /**
     * Stays null until the first global layout callback fills it, so every use checks for null.
     */
    private AnimationDrawable animationDrawable;

    public RefreshMonkeyHeader(Context context) {
        this(context, null);
    }

    public RefreshMonkeyHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshMonkeyHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root makes the layout's views children of the header, which must
        // happen before init() looks them up by id.
        inflate(context, R.layout.ptr_pendulum_header, this);
        init();
    }

    private void init() {
        mMonkeyIV = findViewById(R.id.iv_ptr_monkey);
        // Reads the background after layout rather than right away.
        mMonkeyIV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The cast throws ClassCastException if the background is some other drawable
                // type; a missing background leaves the field null.
                animationDrawable = (AnimationDrawable) mMonkeyIV.getBackground();//获取Drawable对象
                // Removing the listener inside its own callback makes it run once, so later
                // layouts do not re-read the drawable.
                mMonkeyIV.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header along with the content instead of keeping it fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
        // If no layout pass has happened yet, only the visibility changes here.
        mMonkeyIV.setVisibility(View.VISIBLE);
        if (animationDrawable != null){
            animationDrawable.start();
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (animationDrawable != null){
            animationDrawable.stop();
            // Rewinding to frame 0 makes the next refresh start from the first frame instead of
            // where this one stopped.
            animationDrawable.selectDrawable(0);
        }
        // The returned value is the delay in milliseconds before the layout springs back, giving
        // the stopped frame a brief moment on screen.
        return 300;//延迟300毫秒之后再弹回
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Checking isRunning skips the rewind when no refresh was in progress.
        if (animationDrawable != null && animationDrawable.isRunning()){
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }


    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    /**
     * Drag progress is ignored, so the image does not change while pulling.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }


    @Override
    public void setPrimaryColors(int... colors) {
    }
}
