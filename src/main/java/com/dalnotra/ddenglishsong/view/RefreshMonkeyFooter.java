/*
 * Implements the SmartRefreshLayout footer contract on top of a bound layout. setNoMoreData swaps
 * the loading frame for the no-data image. onStartAnimator runs the frame animation held in the
 * loading view's background, and onFinish stops it and rewinds it. The footer moves with the
 * content in Translate style. The drag, state and color callbacks do nothing.
 */
package com.dalnotra.ddenglishsong.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dalnotra.ddenglishsong.databinding.PtrPendulumFooterBinding;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * Load-more footer: the monkey animation while loading, the no-data image once there is no more.
 */
public class RefreshMonkeyFooter extends FrameLayout implements RefreshFooter {

    private final PtrPendulumFooterBinding binding;
    /**
     * Kept so that onStartAnimator does not start the animation while the no-data image is
     * showing.
     */
    private boolean noMoreData = false;

    public RefreshMonkeyFooter(Context context) {
        super(context);
        // The layout is inflated attached to this frame, so its views become the footer's
        // children.
        binding = PtrPendulumFooterBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Returns null when the background is not a frame animation, so callers skip animating instead
     * of failing on a cast.
     */
    private AnimationDrawable loadingAnimation() {
        Drawable drawable = binding.ptrLoading.getBackground();
        return drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        binding.flLoading.setVisibility(noMoreData ? View.GONE : View.VISIBLE);
        binding.ivPtrNoData.setVisibility(noMoreData ? View.VISIBLE : View.GONE);
        // Returning true tells the refresh layout that this footer shows the no-more-data state
        // itself.
        return true;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        AnimationDrawable animation = loadingAnimation();
        if (!noMoreData && animation != null) {
            animation.start();
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        AnimationDrawable animation = loadingAnimation();
        if (animation != null) {
            animation.stop();
            // Selecting frame 0 rewinds the animation, so the next load starts from its first
            // frame rather than where it stopped.
            animation.selectDrawable(0);
        }
        // The value is a delay in milliseconds, and 0 asks the layout to finish without waiting.
        return 0;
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
