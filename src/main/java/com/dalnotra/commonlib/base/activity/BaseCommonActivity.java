/*
 * Builds a shared activity shell: an inflated base layout with a title bar, a content frame, a
 * loading overlay and an optional tip view for empty, no-network and error states, into which each
 * subclass's view binding is placed. onCreate fixes the order: the parent creates the presenter,
 * the shell is inflated and set as content, the binding root replaces the content frame's
 * children, then status bar styling, EventBus registration and ARouter injection run as the hook
 * methods allow, and finally initView() and initData(). The MvpView show and hide methods toggle
 * the loading and tip views, and clicks on the two title frames go to overridable hooks.
 */
package com.dalnotra.commonlib.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.dalnotra.commonlib.R;
import com.dalnotra.commonlib.base.mvp.Presenter;
import com.dalnotra.commonlib.util.ToastUtil;
import com.dalnotra.commonlib.view.LoadView;
import com.dalnotra.commonlib.view.NetworkTipView;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseCommonActivity<P extends Presenter, VB extends ViewBinding> extends BaseMVPActivity<P> implements View.OnClickListener {
    /**
     * Set by viewBinding() during onCreate; it stays null if getViewBinding() returns null.
     */
    public VB binding;


    protected FrameLayout mMYContentView;
    protected View mMYLoadingContainerView;
    protected LoadView mMYLoadView;
    /**
     * Assigned only when showErrorView() returns true, like mMYNetworkTipViewParentView below.
     */
    protected NetworkTipView mMYNetworkTipView;
    /**
     * mMYTopBar and mMYTopBarContainer are both looked up from the same top_bar id, so they hold
     * the same view.
     */
    protected View mMYTopBar;
    protected View mMYTopBarContainer;
    protected View mMYTopBarLeftActionFrame;
    protected View mMYTopBarRightActionFrame;
    protected View mMYTopBarTitleLayout;

    protected ImageView mMYTopBarLeftBackImage;
    protected ImageView mMYTopBarRightActionImage;
    protected TextView mMYTopBarTitle;
    protected TextView mMYTvLeftTextBack;
    private ImageView mMYTopBarTitleImg;

    protected View mMYBaseLayout;

    protected NestedScrollView mMYNetworkTipViewParentView;

    protected TextView mMYTopBarRightActionText;

    public Context mContext;

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initLayout(), because initBaseLayout() inflates through
        // LayoutInflater.from(mContext).
        mContext = this;
        initLayout();
        // Runs after initLayout() so that mMYContentView already exists to receive the binding
        // root.
        viewBinding();
        if (immersive()) {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        }

        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        if (useRouter()) {
            ARouter.getInstance().inject(this);
        }

        // By this point the binding, the title bar, the router-injected fields and mPresenter from
        // the parent onCreate are all in place for initView() and initData().
        initView();
        //可以不是空的  ，带参数在内部对数据初始化
        initData(savedInstanceState);
    }


    /**
     * Clears the content frame before adding the root, so the frame holds only the binding's view;
     * a null binding or missing frame leaves it untouched.
     */
    public void viewBinding() {
        binding = getViewBinding();
        if (binding != null && binding.getRoot() != null && mMYContentView != null) {
            mMYContentView.removeAllViews();
            mMYContentView.addView(binding.getRoot());
        }
    }

    protected abstract VB getViewBinding();

    /**
     * 数据
     *
     * @param savedInstanceState
     */
    protected abstract void initData(Bundle savedInstanceState);


    /**
     * When true, onCreate registers with EventBus; onDestroy asks again before unregistering, so
     * the override should return the same value both times.
     */
    protected boolean useEventBus() {
        return false;
    }

    protected boolean useRouter() {
        return false;
    }

    private void initLayout() {
        // The shell is inflated once; an mMYBaseLayout already set is reused as the content view.
        if (mMYBaseLayout == null) {
            mMYBaseLayout = initBaseLayout();
        }
        super.setContentView(mMYBaseLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }


    /**
     * 获取所有的VIEW
     *
     * @return
     */
    private View initBaseLayout() {
        // Inflated with a null parent, so the root's XML layout params are not applied;
        // setContentView supplies match-parent params instead.
        View aBaseLayout = LayoutInflater.from(mContext).inflate(R.layout.activity_base_layout, null);
        initTitleView(aBaseLayout);
        mMYContentView = aBaseLayout.findViewById(R.id.content_view);
        initLoadingView(aBaseLayout);
        initErrorView(aBaseLayout);
        return aBaseLayout;
    }

    private void initErrorView(View baseLayout) {
        // With the default false the tip view is never looked up, so the show/hide tip methods do
        // nothing and the tip text and image setters below cannot be used.
        if (showErrorView()) {
            mMYNetworkTipViewParentView = baseLayout.findViewById(R.id.statue_layout_container);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            baseLayout.setLayoutParams(params);
            mMYNetworkTipView = baseLayout.findViewById(R.id.network_tip_txt);
            mMYNetworkTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry clicks on the tip view are forwarded to the overridable
                    // noNetOrDataRefreshBtn() hook.
                    noNetOrDataRefreshBtn();
                }
            });
        }
    }

    protected boolean showErrorView() {
        return false;
    }

    private void initLoadingView(View baseLayout) {
        mMYLoadingContainerView = baseLayout.findViewById(R.id.loading_view);
        mMYLoadView = mMYLoadingContainerView.findViewById(R.id.iv_network_tip_loading_anim);
    }

    private void initTitleView(View baseLayout) {
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);

        mMYTopBar = baseLayout.findViewById(R.id.top_bar);
        mMYTopBarTitleLayout = baseLayout.findViewById(R.id.title_layout);
        mMYTopBarContainer = baseLayout.findViewById(R.id.top_bar);
        mMYTopBarTitleImg = baseLayout.findViewById(R.id.topBar_title_img);
        // The cast requires title_layout to sit directly inside a FrameLayout in
        // activity_base_layout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mMYTopBarTitleLayout.getLayoutParams();
        // With immersive() true the title is pushed below the status bar, for example a 72 px
        // status bar gives a 72 px top margin; otherwise it starts at the top edge.
        params.topMargin = immersive() ? statusBarHeight : 0;
        mMYTopBarTitleLayout.setLayoutParams(params);
        mMYTopBarTitle = baseLayout.findViewById(R.id.topBar_title);
        mMYTopBarLeftActionFrame = baseLayout.findViewById(R.id.topBar_left_action_frame);
        mMYTopBarRightActionFrame = baseLayout.findViewById(R.id.topBar_right_action_frame);
        mMYTopBarLeftBackImage = baseLayout.findViewById(R.id.topBar_left_back_image);
        mMYTvLeftTextBack = baseLayout.findViewById(R.id.topBar_left_text_back);
        mMYTopBarRightActionText = baseLayout.findViewById(R.id.topBar_right_action_text);
        mMYTopBarRightActionImage = baseLayout.findViewById(R.id.topBar_right_action_image);
        // Both title frames report to this activity's onClick(), which maps them to
        // onLeftBtnFramePress() and onRightBtnFramePress().
        mMYTopBarLeftActionFrame.setOnClickListener(this);
        mMYTopBarRightActionFrame.setOnClickListener(this);
    }

    @Override
    public void hideTitleViewLayout() {
        if (mMYTopBarContainer != null) {
            mMYTopBarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Read twice during onCreate: once for the title margin while inflating and once for the
     * ImmersionBar dark status bar font.
     */
    protected boolean immersive() {
        return true;
    }


    public void setTitleBarImgResource(int resId) {
        mMYTopBarTitleImg.setImageResource(resId);
    }

    public void setTitleBarText(int resId) {
        mMYTopBarTitle.setText(resId);
    }

    @Override
    public void showLoadingView() {
        // Shows the overlay and starts the LoadView animation; hideLoadingView() reverses both
        // steps.
        mMYLoadingContainerView.setVisibility(View.VISIBLE);
        mMYLoadView.startAnim();
    }

    @Override
    public void hideLoadingView() {
        mMYLoadingContainerView.setVisibility(View.GONE);
        mMYLoadView.stopAnim();
    }


    /**
     * 重写方法可监听右边的点击
     */
    protected void onRightBtnFramePress() {

    }

    /**
     * 显示无网络、异常的时候点击刷新按钮时候的事件
     */
    public void noNetOrDataRefreshBtn() {

    }

    /**
     * 重写方法可监听左边的点击
     */
    protected void onLeftBtnFramePress() {

    }

    @Override
    public void onClick(View v) {
        // Only the two title frame ids are handled; clicks from other views that use this listener
        // are ignored unless a subclass overrides this method.
        int id = v.getId();
        if (id == R.id.topBar_left_action_frame) {
            onLeftBtnFramePress();
        } else if (id == R.id.topBar_right_action_frame) {
            onRightBtnFramePress();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check skips unregistering when the activity is not on the bus.
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stops the loading animation as the activity is destroyed.
        hideLoadingView();
    }


    @Override
    public void hideFailureView() {
        // Hides the loading overlay and the tip view together.
        hideLoadingView();
        hideNetworkTipView();
    }

    @Override
    public void showNoDataView() {
        // Each show*View method first reveals the tip container, then switches the tip view to one
        // state; with no tip container nothing happens.
        if (mMYNetworkTipViewParentView != null) {
            mMYNetworkTipViewParentView.setVisibility(View.VISIBLE);
            if (mMYNetworkTipView != null) {
                mMYNetworkTipView.showEmpty();
            }
        }
    }

    @Override
    public void showNoNetView() {
        if (mMYNetworkTipViewParentView != null) {
            mMYNetworkTipViewParentView.setVisibility(View.VISIBLE);
            if (mMYNetworkTipView != null) {
                mMYNetworkTipView.showNoNet();
            }
        }
    }

    @Override
    public void showNetErrorView() {
        if (mMYNetworkTipViewParentView != null) {
            mMYNetworkTipViewParentView.setVisibility(View.VISIBLE);
            if (mMYNetworkTipView != null) {
                mMYNetworkTipView.showFail();
            }
        }
    }

    @Override
    public void showContentDeletedView() {
        if (mMYNetworkTipViewParentView != null) {
            mMYNetworkTipViewParentView.setVisibility(View.VISIBLE);
            if (mMYNetworkTipView != null) {
                mMYNetworkTipView.showContentDeleted();
            }
        }
    }

    @Override
    public void hideNetworkTipView() {
        if (mMYNetworkTipViewParentView != null) {
            mMYNetworkTipViewParentView.setVisibility(View.GONE);
            if (mMYNetworkTipView != null) {
                mMYNetworkTipView.hide();
            }
        }
    }

    @Override
    public View getLoadingView() {
        return mMYLoadingContainerView;
    }


    public View getNetworkTipView() {
        return mMYNetworkTipView;
    }

    @Override
    public void showToast(String content) {
        ToastUtil.show(content);
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.show(resId);
    }

    public void setNoDataViewText(int resId) {
        setNoDataViewText(getString(resId));
    }


    public void setNoDataViewText(String content) {
        // Calls the tip view directly, so this and the other tip setters require showErrorView()
        // to have returned true during onCreate.
        mMYNetworkTipView.setTipEmptyContent(content);
    }

    public void setNoNetViewText(int resId) {
        setNoNetViewText(getString(resId));
    }


    public void setNoNetViewText(String content) {
        mMYNetworkTipView.setTipNoNetContent(content);
    }


    public void setNetErrorViewText(int resId) {
        setNetErrorViewText(getString(resId));
    }

    public void setNetErrorViewText(String content) {
        mMYNetworkTipView.setTipNetErrorContent(content);
    }

    public void setNoNetViewImg(String content) {
        mMYNetworkTipView.setTipNoNetContent(content);
    }

    public void setNetErrorViewImg(int id) {
        mMYNetworkTipView.setTipNetErrorImageId(id);
    }

    public void setNoDataViewImg(int id) {
        mMYNetworkTipView.setTipEmptyImageId(id);
    }

    public void setNoNetViewImg(int id) {
        mMYNetworkTipView.setTipNoNetImageId(id);
    }

    public void setNoDataRetryViewText(int resId) {
        setNoDataRetryViewText(getString(resId));
    }

    public void setNoDataRetryViewText(String content) {
        mMYNetworkTipView.setRetryContent(content);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // An exception from the default key handling is logged and the key is reported as not
        // handled by returning false.
        try {
            return super.onKeyUp(keyCode, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        try {
            // An exception from the default back handling is logged instead of propagating out of
            // the callback.
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
