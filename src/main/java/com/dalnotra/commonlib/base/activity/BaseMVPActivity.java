/*
 * Package-private base that asks obtainPresenter() for a presenter in onCreate, attaches this
 * activity to it as the MvpView, and on destroy detaches it and clears the field; a null presenter
 * skips both calls.
 */
package com.dalnotra.commonlib.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnotra.commonlib.base.mvp.MvpView;
import com.dalnotra.commonlib.base.mvp.Presenter;

abstract class BaseMVPActivity<P extends Presenter>  extends AppCompatActivity implements MvpView  {

    public P mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    /**
     * new一个 Presenter
     */
    protected void initPresenter() {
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
        mPresenter = null;
    }
}
