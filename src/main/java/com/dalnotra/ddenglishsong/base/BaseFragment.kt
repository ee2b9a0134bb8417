/*
 * Extends BaseCommonFragment and sets the shared net-error image and text in initView. When pv is
 * not empty, it reports page start and end to TrackUtil from onResume and onPause, passing the
 * fragment's context. The init block copies the constructor argument into the open pv property
 * after its empty default has been set.
 */
package com.dalnotra.ddenglishsong.base

import android.text.TextUtils
import android.view.View
import androidx.viewbinding.ViewBinding
import com.dalnotra.commonlib.base.fragment.BaseCommonFragment
import com.dalnotra.commonlib.base.mvp.MvpView
import com.dalnotra.commonlib.base.mvp.Presenter
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.util.TrackUtil

abstract class BaseFragment<P : Presenter<out MvpView>, VB : ViewBinding>(pv: String = "") :
    BaseCommonFragment<P, VB>() {
    open var pv: String =""

    private var className = this.javaClass.simpleName

    init {
        this.pv = pv
    }

    override fun initView(view: View) {
        setNetErrorViewImg(R.drawable.icon_net_error)
        setNetErrorViewText(R.string.default_net_error)
    }

    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(pv)) {
            TrackUtil.onPageStart(context, pv);
        }
    }

    override fun onPause() {
        super.onPause()
        if (!TextUtils.isEmpty(pv)) {
            TrackUtil.onPageEnd(context, pv);
        }
    }
}
