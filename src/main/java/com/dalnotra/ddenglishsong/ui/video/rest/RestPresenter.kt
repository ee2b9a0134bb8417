/*
 * Presenter with no behavior beyond BasePresenter. RestActivity creates it in obtainPresenter.
 */
package com.dalnotra.ddenglishsong.ui.video.rest

import com.dalnotra.commonlib.base.mvp.BasePresenter

class RestPresenter : BasePresenter<RestContract.IRestView>(), RestContract.IRestPresenter {

}
