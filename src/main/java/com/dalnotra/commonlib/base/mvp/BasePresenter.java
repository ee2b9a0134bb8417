package com.dalnotra.commonlib.base.mvp;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the attached view and the subscriptions made for it. detachView drops the view and
 * disposes what is still running, so no result reaches a destroyed screen.
 */
public class BasePresenter<V extends MvpView> implements Presenter<V> {

    private V mvpView;

    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        mvpView = view;
    }

    @Override
    public void detachView() {
        mvpView = null;
        mCompositeDisposable.clear();
    }

    /**
     * Null once the view is detached.
     */
    public V getMvpView() {
        return mvpView;
    }
}
