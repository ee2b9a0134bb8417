/*
 * Shows a full-screen popup that offers several share channels for one Share object and copies its
 * link on request. The constructor inflates the layout and binds the click handlers, so the popup
 * is usable once built. Each share handler gives click feedback, hands the Share and the Activity
 * to a channel helper, records an analytics event and then dismisses the popup. Cancelling either
 * through the cancel button or through the empty area records the same cancel event.
 */
package com.lorvevia.ergedd.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.util.EventTracker;
import com.lorvevia.ergedd.util.share.QqShareHelper;
import com.lorvevia.ergedd.util.share.WechatShareHelper;
import com.lorvevia.ergedd.util.share.WeiboShareHelper;
import com.lorvevia.ergedd.model.Share;

public class ShareBottomPop extends PopupWindow {

    private Activity activity;
    private Share share;
    /**
     * Set here and not read by any method of this class.
     */
    private String shareTag = "share";

    public ShareBottomPop(Activity activity, Share share) {
        super(activity);

        // Both dimensions match the parent, so the popup covers the whole window and the empty
        // area can catch taps outside the panel.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Gives the popup an empty background drawable instead of none.
        setBackgroundDrawable(new BitmapDrawable());
        this.share = share;
        this.activity = activity;

        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_share_pop, null);

        setContentView(contentView);
        // Must follow setContentView, since the bound ids are looked up inside contentView.
        ButterKnife.bind(this, contentView);
    }

    @OnClick(R.id.btn_cancel)
    public void onCancel(){
        dismiss();
        EventTracker.trackEvent("share.cancel");
    }

    /**
     * Tapping the empty area is treated as a cancel and logs the same event as the cancel button.
     */
    @OnClick(R.id.empty)
    public void empty(){
        dismiss();
        EventTracker.trackEvent("share.cancel");
    }

    @OnClick(R.id.share_wechat)
    public void shareToWechat(View view){
        AppUtils.onShareClick(view);
        // The boolean picks the target inside the same helper: false here, true in shareToMoment.
        WechatShareHelper.getInstance(activity).share(share, false);
        EventTracker.trackEvent("share.via.wechat.chat");
        // Dismiss runs after the share call, so the popup stays up until the helper returns.
        dismiss();
    }

    @OnClick(R.id.share_moment)
    public void shareToMoment(View view){
        AppUtils.onShareClick(view);
        WechatShareHelper.getInstance(activity).share(share, true);
        EventTracker.trackEvent("share.via.wechat.moment");
        dismiss();
    }

    @OnClick(R.id.share_qq)
    public void shareToQQ(View view){
        AppUtils.onShareClick(view);
        QqShareHelper.getInstance().share(activity, share);
        EventTracker.trackEvent("share.via.qq.chat");
        dismiss();
    }

    @OnClick(R.id.share_weibo)
    public void shareToWeibo(View view){
        AppUtils.onShareClick(view);
        WeiboShareHelper.getInstance(activity).share(share);
        EventTracker.trackEvent("share.via.weibo");
        dismiss();
    }

    @OnClick(R.id.share_link)
    public void shareToLink(View view){
        AppUtils.onShareClick(view);
        // Any failure while copying is caught and printed so the event is still logged and the
        // popup still closes.
        try {
            ClipboardManager clipboardManager = (ClipboardManager)activity.getSystemService(Activity.CLIPBOARD_SERVICE);
            // Copies the Share's URL as plain text through the clipboard service.
            clipboardManager.setText(share.getUrl());
            Toast.makeText(activity, "链接已复制到剪贴板", Toast.LENGTH_SHORT).show();
        } catch (Exception e){
            e.printStackTrace();
        }
        EventTracker.trackEvent("share.via.link");
        dismiss();
    }

}
