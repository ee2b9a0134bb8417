/*
 * Keeps at most one dialog per manager. show skips finished activities, getDialog swaps the weak
 * activity reference and builds a fresh dialog through the subclass's createDialog, and onDestroy
 * dismisses and forgets that dialog.
 */
package com.dalnotra.ddenglishsong.view

import android.app.Activity
import android.app.Dialog
import com.dalnotra.ddenglishsong.util.Utility
import java.lang.ref.WeakReference

abstract class BaseDialogManager {
    private var mDialog: Dialog? = null
    /**
     * The reference is weak, so holding the manager does not keep the last activity alive.
     */
    var weakReference: WeakReference<Activity>? = null

    protected fun getDialog(activity: Activity): Dialog? {
        if (weakReference != null) {
            weakReference!!.clear()
            weakReference = null
        }
        weakReference = WeakReference(activity)

        // Each call dismisses the previous dialog and builds a new one, so onDestroy has only this latest one to dismiss.
        mDialog?.dismiss()
        return createDialog(activity).also { mDialog = it }
    }

    protected abstract fun createDialog(activity: Activity): Dialog

    fun onDestroy() {
        if (mDialog != null) {
            mDialog!!.dismiss()
            mDialog = null
        }
    }

    fun show(activity: Activity) {
        if (Utility.isActivityFinished(activity)) {
            return
        }
        val dialog = getDialog(activity)
        // getDialog always returns the non-null result of createDialog, so this assertion holds.
        dialog!!.show()
    }
}
