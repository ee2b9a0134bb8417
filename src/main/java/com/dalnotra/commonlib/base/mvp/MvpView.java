package com.dalnotra.commonlib.base.mvp;

import android.view.View;

/**
 * BaseCommonFragment implements this. Its show and hide calls need the base layout inflated first.
 */
public interface MvpView {
    void showToast(String str);

    void showToast(int res);

    void hideTitleViewLayout();//隐藏标准标题view布局,一般为内容视图且有视图自身的header

    void showLoadingView();//页面初始菊花View

    void hideLoadingView();//隐藏页面初始菊花View

    void hideFailureView();//隐藏错误状态

    void hideNetworkTipView();//隐藏网络提示View

    void showNoDataView();//显示无数据View

    void showNoNetView();//显示无网络View

    void showNetErrorView();//显示服务data error

    void showContentDeletedView();
    //显示此内容被删除或不存在

    View getLoadingView();//获取加载View
}
