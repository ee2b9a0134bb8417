/*
 * Shows a two-button confirm dialog and reports the user's choice to the listener passed in. The
 * constructor sets up a titleless window with a transparent background, which back or an outside
 * touch can close. Those closes reach neither listener method, since only the buttons call it.
 * show and dismiss are guarded by isShowing, so repeated calls do nothing.
 */
package com.dalnotra.ddenglishsong.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import com.dalnotra.ddenglishsong.R

/**
 * 流量播放提示框
 */
class MobileTrafficTipsDialog(mContext:Context,listener: OnDialogClickListener) : Dialog(mContext) ,View.OnClickListener{
    var mContext:Context = mContext
    private var title : TextView?=null
    private var tvSubtitle : TextView?=null
    private var leftButton : TextView?=null
    private var rightButton : TextView?=null
    var listener : OnDialogClickListener
    init {
        this.listener=listener
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.mobile_traffic_tips_layout,null)
        setContentView(view)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        title = view.findViewById(R.id.tv_title)
        tvSubtitle = view.findViewById(R.id.tv_subtitle)
        leftButton = view.findViewById(R.id.tv_left_btn)
        leftButton?.setOnClickListener(this)
        rightButton = view.findViewById(R.id.tv_right_btn)
        rightButton?.setOnClickListener(this)
    }

     /**
      * res must be a string resource id; setText(Int) looks it up and throws
      * Resources.NotFoundException for an unknown id.
      */
     fun setTitleRes(res:Int){
         title?.setText(res)
    }



      override fun show() {
        // Calling show twice in a row shows the dialog once instead of showing it again.
        if (!isShowing){
            super.show()
        }
    }
    override fun dismiss() {
        if (isShowing){
            super.dismiss()
        }
    }

    /**
     * The left button reports cancel and the right one reports
     * confirm. The listener runs before the dialog closes.
     */
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.tv_left_btn->{
                     listener.cancel()
                     dismiss()
            }
            R.id.tv_right_btn->{
                listener.confirm()
                dismiss()
            }
        }
    }
    interface OnDialogClickListener{
        fun cancel()
        fun confirm()
    }
}
