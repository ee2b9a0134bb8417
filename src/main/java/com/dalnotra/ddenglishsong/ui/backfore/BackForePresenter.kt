/*
 * Presenter adding nothing of its own to BasePresenter.
 */
package com.dalnotra.ddenglishsong.ui.backfore

import com.dalnotra.commonlib.base.mvp.BasePresenter

class BackForePresenter : BasePresenter<BackForeContract.IBackForeView>(), BackForeContract.IBackForePresenter
