/*
 * Shows a modal dialog with a message and two buttons, where OK runs a listener the caller may
 * supply. The constructor builds the window and binds the views, so setMessage works right after
 * construction. Both buttons dismiss the dialog; OK also gives click feedback and then calls the
 * listener if one is set.
 */
package com.lorvevia.ergedd.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.util.AppUtils;

public class UpgradeDialog extends Dialog{


    @Bind(R.id.dialog_message)
    TextView message;

    public UpgradeDialog(Context context) {
        super(context);
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_upgrade);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        // Runs after setContentView so the message view and buttons exist when bound.
        ButterKnife.bind(this);
    }

    /**
     * Optional; when null, OK only dismisses.
     */
    private View.OnClickListener okClickListener;

    public void setOkClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public void setMessage(String msg){
        message.setText(msg);
    }

    @OnClick(R.id.button_cancel)
    public void onCancelClick(View view) {
        dismiss();
    }

    @OnClick(R.id.button_ok)
    public void onOkClick(View view) {
        // The dialog is dismissed before the listener runs, so the listener sees it already
        // closed.
        dismiss();
        AppUtils.onConfirmClick(view);
        if (okClickListener != null) {
            okClickListener.onClick(view);
        }
    }
}
