/*
 * An exit dialog with three buttons. The left button hands the exit decision to the listener's
 * exitApp without dismissing. The centre button sends the user to the home screen and dismisses.
 * The right button only dismisses. The constructor builds the whole view and passes the content
 * container to MYAdUtil.showExitAd. show() then widens the window to 300dp. On dismissal the
 * listener's onDismiss runs only when the context is an Activity that is not finishing.
 */
package com.dalnotra.ddenglishsong.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalnotra.commonlib.util.ScreenUtils;
import com.dalnotra.ddenglishsong.R;
import com.dalnotra.ddenglishsong.util.MYAdUtil;

public class ExitAppDialog extends Dialog {

    /**
     * Container passed to MYAdUtil.showExitAd.
     */
    LinearLayout contentContainer;
    private Context context;
    private OnExitDialogClickListener exitDialogClickListener;

    public ExitAppDialog(Context context,OnExitDialogClickListener exitDialogClickListener) {
        super(context);
        this.context = context;
        this.exitDialogClickListener = exitDialogClickListener;
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_exit_app_layout, null);
        setContentView(view);
        contentContainer = view.findViewById(R.id.exitdialog_content);
        // The dialog stays open here; closing or exiting is left to the listener.
        view.findViewById(R.id.exitdialog_left_btn).setOnClickListener(v ->  {
            if (exitDialogClickListener != null){
                exitDialogClickListener.exitApp();
            }
        });
        view.findViewById(R.id.exitdialog_center_btn).setOnClickListener(v ->  {
            //托至后台
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(intent);
            dismiss();
        });
        view.findViewById(R.id.exitdialog_right_btn).setOnClickListener(v -> {
            dismiss();
        });
        setCanceledOnTouchOutside(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This skips the callback while the host Activity is finishing, as well as for
                // non-Activity contexts or a null listener.
                if (context instanceof Activity && !((Activity) context).isFinishing()
                        && exitDialogClickListener != null) {
                    exitDialogClickListener.onDismiss();
                }
            }
        });

        setCancelable(true);
        if (getWindow() != null) {
            // An empty BitmapDrawable draws nothing, so the default dialog frame disappears and
            // only the inflated layout's own background shows.
            getWindow().setBackgroundDrawable(new BitmapDrawable());
        }

        //弹框广告
        MYAdUtil.showExitAd(context, contentContainer);
    }

    @Override
    public void show(){
        super.show();
        // Width is changed after super.show(), on the window that showing has created, and the
        // height keeps its existing value.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ScreenUtils.dp2px(300.0F);
        getWindow().setAttributes(attributes);
    }

    @Override
    public void dismiss() {
        // Calling super only while showing makes a repeated dismiss do nothing here.
        if (isShowing()){
            super.dismiss();
        }
    }

    public interface OnExitDialogClickListener {
        public abstract void exitApp();
        public abstract void onDismiss();

    }

}
