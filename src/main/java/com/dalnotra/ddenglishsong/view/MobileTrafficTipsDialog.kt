package com.dalnotra.ddenglishsong.view

import android.app.Dialog
import android.content.Context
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
    private var confirmText : TextView?=null
    private var cancelText : TextView?=null
    var listener : OnDialogClickListener
    init {
        this.listener=listener
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.mobile_traffic_tips_layout,null)
        setContentView(view)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // Transparent window background, so only the layout's own shape shows.
        window?.setBackgroundDrawable(ColorDrawable(0))
        title = view.findViewById(R.id.tv_title)
        tvSubtitle = view.findViewById(R.id.tv_subtitle)
        confirmText = view.findViewById(R.id.tv_left_btn)
        confirmText?.setOnClickListener(this)
        cancelText = view.findViewById(R.id.tv_right_btn)
        cancelText?.setOnClickListener(this)
    }

     fun setTitleRes(res:Int){
         title?.setText(res)
    }



      /**
       * Does nothing while the dialog is already showing; dismiss likewise does nothing when it is
       * not showing.
       */
      override fun show() {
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
     * The left button (held in confirmText) reports cancel and the right one (cancelText) reports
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
