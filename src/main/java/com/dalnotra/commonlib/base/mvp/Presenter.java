/*
 * Presenter contract: attachView binds a view, and detachView releases it.
 */
package com.dalnotra.commonlib.base.mvp;

public interface Presenter <V extends MvpView> {
    void attachView(V view);
    void detachView();
}
