/*
 * Wraps a subclass's view binding in a shared base layout that adds a title bar, a loading overlay
 * and a network-tip panel, and provides the MvpView show and hide calls for them. onCreateView
 * first lets the parent create the presenter. It then inflates the base layout, wires the title
 * bar, puts the binding root into the content frame and finds the loading and tip views.
 * onViewCreated then calls initView and then initData. Every view field is set in onCreateView, so
 * most show, hide and setter methods need a created view. EventBus registration and ARouter
 * injection are opt-in through useEventBus and useRouter.
 */
package com.dalnotra.commonlib.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * 包含title bar 和 加载view、错误view
 *
 */
public abstract class BaseCommonFragment<P extends Presenter,VB extends ViewBinding> extends BaseMVPFragment<P> implements View.OnTouchListener, View.OnClickListener {
    /**
     * Set in onAttach by casting the given context, so the host must be an Activity or the cast
     * throws.
     */
    public Activity mContext;
    /**
     * Valid from onCreateView until onDestroyView, which sets it to null.
     */
    protected VB binding;
    /**
     * 共用组件
     */
    protected View mMYTopBarContainer;
    protected View mMYTopBarLeftActionFrame;
    protected View mMYTopBarRightActionFrame;
    protected ImageView mMYTopBarLeftBackImage;
    protected TextView mMYTvLeftTextBack;
    protected TextView mMYTopBarRightActionText;
    protected ImageView mMYTopBarRightActionImage;
    protected TextView mMYTopBarTitle;
    private ImageView mMYTopBarTitleImg;
    protected View mMYTopBarTitleLayout;
    protected NestedScrollView mMYNetworkTipViewParentView;
    protected NetworkTipView mMYNetworkTipView;
    protected LoadView mMYLoadView;
    protected View mMYLoadingContainerView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, registered again in onViewCreated when the view is recreated,
        // and unregistered in onDestroyView. useEventBus() must return the same value each time,
        // or the calls won't pair.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        if (useRouter()){
            // Fills this fragment's router-injected fields, but only when useRouter() is
            // overridden to return true.
            ARouter.getInstance().inject(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Called for its side effect: the parent obtains and attaches the presenter here, and the
        // view it returns is not used.
        super.onCreateView(inflater,container,savedInstanceState);
        ViewGroup baseLayout = (ViewGroup) inflater.inflate(R.layout.fragment_base_layout,container,false);
        // onTouch always returns true, so touches that reach the base layout itself stop here and
        // don't pass to views beneath the fragment.
        baseLayout.setOnTouchListener(this);
        initBaseLayout(baseLayout, inflater);
        return baseLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // The isRegistered check keeps the first onViewCreated from registering a second time,
        // since onCreate has already registered.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView runs before initData so that data setup can use the views initView looked up.
        initView(view);
        initData(savedInstanceState);
    }

    private void initBaseLayout(ViewGroup baseLayout, LayoutInflater inflater) {
        initTitleView(baseLayout);
        FrameLayout contentLayout = baseLayout.findViewById(R.id.content_view);
        // The subclass inflates its content with the base layout as container. If the binding, its
        // root or the content frame is missing, the frame keeps whatever the layout put there.
        binding = getViewBinding(inflater,baseLayout);
        if (binding!=null && binding.getRoot() != null && contentLayout != null) {
            // Clears anything already in the frame so that the binding root is its only child.
            contentLayout.removeAllViews();
            contentLayout.addView(binding.getRoot());
        }

        initLoadingView(baseLayout);
        initErrorView(baseLayout);
    }

    protected abstract VB getViewBinding(@NonNull LayoutInflater inflater, ViewGroup container);

    private void initErrorView(View baseLayout) {
        mMYNetworkTipViewParentView = baseLayout.findViewById(R.id.statue_layout_container);
        // Replaces the base layout's params with match-parent RelativeLayout params.
        baseLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mMYNetworkTipView = baseLayout.findViewById(R.id.network_tip_txt);
        // A tap on the tip view calls noNetOrDataRefreshBtn, an empty hook for subclasses to retry
        // loading.
        mMYNetworkTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noNetOrDataRefreshBtn();
            }
        });
    }

    private void initLoadingView(View baseLayout) {
        mMYLoadingContainerView=baseLayout.findViewById(R.id.loading_view);
        mMYLoadView = mMYLoadingContainerView.findViewById(R.id.iv_network_tip_loading_anim);
    }

    private void initTitleView(View baseLayout) {
        // With immersive() true, the title layout's top margin is the status bar height. For
        // example, a 72px bar gives topMargin 72, so the title sits below the bar. With false, the
        // margin is 0.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        mMYTopBarTitleLayout = baseLayout.findViewById(R.id.title_layout);
        mMYTopBarContainer = baseLayout.findViewById(R.id.top_bar);
        mMYTopBarTitleImg = baseLayout.findViewById(R.id.topBar_title_img);
        // The cast requires title_layout's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mMYTopBarTitleLayout.getLayoutParams();
        layoutParams.topMargin = !immersive()?0:statusBarHeight;
        mMYTopBarTitleLayout.setLayoutParams(layoutParams);
        mMYTopBarTitle = baseLayout.findViewById(R.id.topBar_title);
        mMYTopBarLeftActionFrame = baseLayout.findViewById(R.id.topBar_left_action_frame);
        mMYTopBarRightActionFrame = baseLayout.findViewById(R.id.topBar_right_action_frame);
        mMYTopBarLeftBackImage = baseLayout.findViewById(R.id.topBar_left_back_image);
        mMYTvLeftTextBack = baseLayout.findViewById(R.id.topBar_left_text_back);
        mMYTopBarRightActionText = baseLayout.findViewById(R.id.topBar_right_action_text);
        mMYTopBarRightActionImage = baseLayout.findViewById(R.id.topBar_right_action_image);

        mMYTopBarLeftActionFrame.setOnClickListener(this);
        mMYTopBarRightActionFrame.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the overridable left and right hooks; other ids are ignored.
        int id = v.getId();
        if (id==R.id.topBar_left_action_frame){
            onLeftBtnFramePress();

        }else if (id==R.id.topBar_right_action_frame){
            onRightBtnFramePress();
        }
    }

    protected void onLeftBtnFramePress(){}

    protected void onRightBtnFramePress(){}

    public void setTitleBarImgResource(int resId) {
        mMYTopBarTitleImg.setImageResource(resId);
    }

    public void setTitleBarText(int resId) {
        mMYTopBarTitle.setText(resId);
    }

    /**
     * Left empty, so no immersion bar setup happens here unless a subclass overrides it.
     */
    @Override
    public void initImmersionBar() {
    }

    protected abstract void initView(View view);

    protected abstract void initData(@Nullable Bundle savedInstanceState);


    @Override
    public void hideTitleViewLayout() {
        if (mMYTopBarContainer!=null){
            mMYTopBarContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingView() {
        // Starts the animation that hideLoadingView stops. Pair the two calls so the animation
        // doesn't keep running on a hidden overlay.
        mMYLoadingContainerView.setVisibility(View.VISIBLE);
        mMYLoadView.startAnim();
    }

    @Override
    public void hideLoadingView() {
        mMYLoadingContainerView.setVisibility(View.GONE);
        mMYLoadView.stopAnim();
    }

    /**
     * No-op hook that runs when the tip view is tapped.
     */
    public void noNetOrDataRefreshBtn() {

    }

    @Override
    public void hideFailureView() {
        // Hides both the tip panel and the loading overlay.
        hideNetworkTipView();
        hideLoadingView();
    }

    @Override
    public void hideNetworkTipView() {
        // The container is hidden without a null check, so this needs a created view. The tip view
        // is then reset through hide().
        mMYNetworkTipViewParentView.setVisibility(View.GONE);
        if (mMYNetworkTipView != null) {
            mMYNetworkTipView.hide();
        }
    }

    @Override
    public void showNoDataView() {
        // Each show method makes the tip container visible and then switches the tip view to one
        // mode: empty, no network, failure or content deleted.
        mMYNetworkTipViewParentView.setVisibility(View.VISIBLE);
        if (mMYNetworkTipView != null) {
            mMYNetworkTipView.showEmpty();
        }
    }

    @Override
    public void showNoNetView() {
        mMYNetworkTipViewParentView.setVisibility(View.VISIBLE);
        if (mMYNetworkTipView != null) {
            mMYNetworkTipView.showNoNet();
        }
    }

    @Override
    public void showNetErrorView() {
        mMYNetworkTipViewParentView.setVisibility(View.VISIBLE);
        if (mMYNetworkTipView != null) {
            mMYNetworkTipView.showFail();
        }
    }

    @Override
    public void showContentDeletedView() {

        mMYNetworkTipViewParentView.setVisibility(View.VISIBLE);
        if (mMYNetworkTipView != null) {
            mMYNetworkTipView.showContentDeleted();
        }
    }

    @Override
    public View getLoadingView() {
        // Returns the loading container, not the animated LoadView inside it.
        return mMYLoadingContainerView;
    }

    public View getNetworkTipView(){
        // Returns the tip view itself, not its scroll container.
        return mMYNetworkTipView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only when registered, pairing with the registration in onCreate or
        // onViewCreated.
        if (useEventBus()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
        // Drops the binding so the destroyed view tree isn't held; the next onCreateView makes a
        // new one.
        binding = null;
    }

    protected boolean useEventBus() {
        // Off by default; override it to return true to subscribe to EventBus.
        return false;
    }

    protected boolean useRouter(){
        return false;
    }

    @Override
    public void showToast(String s) {
        ToastUtil.show(s);
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.show(resId);
    }

    public void setNoDataViewText(int resId){
        // Resolves the string through getString, so the fragment must be attached, then delegates
        // to the String overload.
        setNoDataViewText(getString(resId));
    }

    public void setNoDataViewText(String content){
        // These setters change only the tip view's texts and images, not which state is visible.
        mMYNetworkTipView.setTipEmptyContent(content);
    }

    public void setNoNetViewText(int resId){
        setNoNetViewText(getString(resId));
    }

    public void setNoNetViewText(String content){
        mMYNetworkTipView.setTipNoNetContent(content);
    }

    public void setNetErrorViewText(int resId){
        setNetErrorViewText(getString(resId));
    }

    public void setNetErrorViewText(String content){
        mMYNetworkTipView.setTipNetErrorContent(content);
    }

    public void setNetErrorViewImg(int resId){
        mMYNetworkTipView.setTipNetErrorImageId(resId);
    }

    public void setNoDataViewImg(int resId){
        mMYNetworkTipView.setTipEmptyImageId(resId);
    }

    public void setNoNetViewImg(int resId){
        mMYNetworkTipView.setTipNoNetImageId(resId);
    }

    public void setNoDataRetryViewText(int resId){
        setNoDataRetryViewText(getString(resId));
    }

    public void setNoDataRetryViewText(String content){
        mMYNetworkTipView.setRetryContent(content);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    protected boolean immersive(){
        // The default of true offsets the title layout by the status bar height in initTitleView.
        return true;
    }


}
