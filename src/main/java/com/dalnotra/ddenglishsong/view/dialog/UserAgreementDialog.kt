/*
 * Shows a centered agreement dialog that cannot be cancelled, whose message text carries tappable
 * links to the user agreement and privacy pages. The constructor inflates the layout, builds the
 * AlertDialog, keeps its window and attributes, computes the width, fills in the linked text and
 * routes both buttons to onClick. show() displays the dialog, then applies the stored gravity,
 * width and transparent background. Agreeing dismisses it, saves a preference flag and runs the
 * supplied callback; disagreeing only shows a toast and leaves the dialog open.
 */
package com.dalnotra.ddenglishsong.view.dialog

import android.app.Activity
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.dalnotra.commonlib.util.ScreenUtils
import com.dalnotra.commonlib.util.ToastUtil
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.databinding.DialogUserAgreementLayoutBinding
import com.dalnotra.ddenglishsong.util.DeviceUtils
import com.dalnotra.ddenglishsong.util.Preferences
import com.dalnotra.ddenglishsong.util.SpanUtils

class UserAgreementDialog(private val mContext: Context, agreeBtnClick: () -> Unit) : View.OnClickListener {

  private val mAgreeBtnClick: () -> Unit = agreeBtnClick
  private lateinit var  mBinding : DialogUserAgreementLayoutBinding
  private var mWindow: Window? = null
  private var mLayoutParams: WindowManager.LayoutParams? = null
  private var mDialogWidth = 0
  private lateinit var mDialog: AlertDialog

  init {
    val  mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_agreement_layout,
      null);
    mBinding = DialogUserAgreementLayoutBinding.bind(mView)
    mDialog =
      AlertDialog.Builder(mContext, R.style.BDAlertDialog).setView(mView).create()

    mWindow = mDialog.window
    mLayoutParams = mWindow?.attributes
    // Target width is the screen width less the dp2px value of 60, stored here and applied in
    // show().
    mDialogWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(60f)

    val appName = DeviceUtils.getAppName(mContext)
    val userAgreement = mContext.getString(R.string.user_agreement)
    val privacyAgreement = mContext.getString(R.string.privacy_agreement)

    val tips = mContext.getString(R.string.user_agreement_des, appName, userAgreement, privacyAgreement)
    // A transparent highlight keeps a tapped link from showing a colored background.
    mBinding.tvTips.highlightColor = ContextCompat.getColor(mContext,R.color.transparent)
    val linksBuilder = SpanUtils.makeSpan(mContext, tips, "https://pages.example/app/user_agreement.html",
      "https://pages.example/app/privacy_agreements.html",
      R.string.privacy_policy, R.string.privacy_protocol,appName, userAgreement, privacyAgreement)

    mBinding.tvTips.text = linksBuilder
    // Without LinkMovementMethod the link spans are drawn but do not respond to taps.
    mBinding.tvTips.movementMethod = LinkMovementMethod.getInstance()

    mBinding.tvAgreeBtn.setOnClickListener(this)
    mBinding.tvDisagreeBtn.setOnClickListener(this)
    // Back presses and outside touches cannot close the dialog, so the agree button is the only
    // way out.
    mDialog.setCancelable(false)
  }

  override fun onClick(v: View?) {
    when(v?.id) {
      R.id.tv_agree_btn -> {
        dismiss()
        // The flag is saved before the callback runs, so the callback already sees it as true.
        Preferences.getPreferences().setBooleanByKey("key_user_agreement", true)
        mAgreeBtnClick()
      }
      R.id.tv_disagree_btn -> {
        ToastUtil.showShort(R.string.need_click_confirm_continue_use_yt)
      }
    }
  }

  fun show() {
    // Returns early when the activity is finishing or the dialog is already on screen.
    if (mContext is Activity && mContext.isFinishing) {
      return
    }
    if (mDialog.isShowing) {
      return
    }

    try {
      mDialog.show()
      mWindow?.setGravity(Gravity.CENTER)
      mLayoutParams?.width = mDialogWidth
      mWindow?.attributes = mLayoutParams
      mWindow?.setBackgroundDrawableResource(android.R.color.transparent)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun dismiss() {
    mDialog.dismiss()
  }

  fun onDestroy() {
    if (mDialog.isShowing) {
      mDialog.dismiss()
    }
  }

}
