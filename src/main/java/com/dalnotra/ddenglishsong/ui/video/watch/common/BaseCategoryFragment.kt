package com.dalnotra.ddenglishsong.ui.video.watch.common

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.dalnotra.commonlib.base.mvp.MvpView
import com.dalnotra.commonlib.base.mvp.Presenter
import com.dalnotra.ddenglishsong.base.BaseFragment

/**
 * A page of the watch tab, made by VideoFragment for one album category.
 */
abstract class BaseCategoryFragment<P : Presenter<out MvpView>, VB : ViewBinding>(pv: String = "") :
    BaseFragment<P, VB>(pv) {

    /**
     * The category id VideoFragment put in the arguments, or null without arguments.
     */
    fun getCategoryId(): Int? = arguments?.getInt("category_id_tag")

    override fun initData(savedInstanceState: Bundle?) {
    }
}
