/*
 * Creates the presenter through obtainPresenter and attaches this fragment to it as its view at
 * the start of onCreateView, then detaches it in onDestroy. A null presenter skips both steps.
 */
package com.dalnotra.commonlib.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.components.ImmersionFragment;
import com.dalnotra.commonlib.base.mvp.MvpView;
import com.dalnotra.commonlib.base.mvp.Presenter;

abstract class BaseMVPFragment<P extends Presenter> extends ImmersionFragment implements MvpView {

    public P mPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mPresenter is replaced on each onCreateView, while detachView runs once in onDestroy, on
        // whichever presenter is current.
        initPresenter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void initPresenter(){
        mPresenter = obtainPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    public abstract P obtainPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
