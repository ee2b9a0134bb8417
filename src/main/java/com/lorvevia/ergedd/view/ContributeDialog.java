/*
 * A contact dialog with two underlined text entries. Tapping qq opens a chat URI built from that
 * view's text, and tapping wechat copies its text to the clipboard and shows a toast. Both
 * handlers give haptic feedback, print any exception instead of throwing, and then dismiss whether
 * or not the action worked.
 */
package com.lorvevia.ergedd.view;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvevia.ergedd.R;

public class ContributeDialog extends Dialog {

    @Bind(R.id.wechat)
    TextView wechat;
    @Bind(R.id.qq)
    TextView qq;

    public ContributeDialog(Context context) {
        super(context);

        // Window features must be requested before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        // A BitmapDrawable with no bitmap draws nothing, so only the layout's own background is
        // visible.
        getWindow().setBackgroundDrawable(new BitmapDrawable());


        setContentView(R.layout.dialog_contribute);
        ButterKnife.bind(this);

        // setFlags replaces every paint flag, anti-aliasing included, which is why anti-aliasing
        // is switched back on right after.
        wechat.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        wechat.getPaint().setAntiAlias(true);
        qq.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        qq.getPaint().setAntiAlias(true);
    }

    @OnClick(R.id.qq)
    public void onQQClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        try {
            // The uin value is taken as-is from the qq view's text.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq.getText().toString();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets startActivity work even when the dialog's context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    @OnClick(R.id.wechat)
    public void onWechatClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        try {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(wechat.getText().toString());
            Toast.makeText(getContext(), "微信号已复制到剪贴板", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }
}
