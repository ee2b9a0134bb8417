/*
 * The presenter for the help screen; it adds nothing to what BasePresenter provides.
 */
package com.dalnotra.ddenglishsong.ui.dlnahelper

import com.dalnotra.commonlib.base.mvp.BasePresenter

class DlnaHelperPresenter:
    BasePresenter<DlnaHelperContract.IDlnaHelperView>(),
    DlnaHelperContract.IDlnaHelperPresenter {
}
