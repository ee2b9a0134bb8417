/*
 * Inline share bar for a video that starts hidden and passes the video's Share to channel helpers.
 * Construction inflates the layout into the view, binds the handlers, and records the Activity
 * when the context is one; setVideo must then supply the Share before a handler passes it on. Each
 * handler gives click feedback but shares and logs only when an Activity was found. Nothing in
 * this class makes the view visible; that is left to callers.
 */
package com.lorvevia.ergedd.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.util.EventTracker;
import com.lorvevia.ergedd.util.share.QqShareHelper;
import com.lorvevia.ergedd.util.share.WechatShareHelper;
import com.lorvevia.ergedd.util.share.WeiboShareHelper;
import com.lorvevia.ergedd.model.Share;
import com.lorvevia.ergedd.model.video.VideoModel;

public class VideoShareView extends LinearLayout{

    /**
     * Null when the view was built from a context that is not an Activity, in which case every
     * handler does only its click feedback.
     */
    private Activity activity;
    /**
     * Null until setVideo is called; handlers pass it to the helpers as it is.
     */
    private Share share;

    public VideoShareView(Context context) {
        super(context);
        init();
    }

    public VideoShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's children directly to the view, so
        // ButterKnife can find the ids on this.
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_share, this);
        ButterKnife.bind(this);
        if(getContext() instanceof Activity){
            activity = (Activity) getContext();
        }
        // Starts as GONE, so the view takes no layout space until a caller shows it.
        hide();
    }

    public void setVideo(VideoModel video) {
        // Takes the Share from the video once; a later setVideo replaces it.
        this.share = video.getShare();
    }

    @OnClick(R.id.share_wechat)
    public void shareToWechat(View view){
        AppUtils.onShareClick(view);
        if(activity != null){
            // false selects the chat target; shareToMoment passes true to the same helper.
            WechatShareHelper.getInstance(activity).share(share, false);
            EventTracker.trackEvent("share.via.wechat.chat");
        }
    }

    @OnClick(R.id.share_moment)
    public void shareToMoment(View view){
        AppUtils.onShareClick(view);
        if(activity != null){
            WechatShareHelper.getInstance(activity).share(share, true);
            EventTracker.trackEvent("share.via.wechat.moment");
            // The view is hidden only inside the Activity check, so without an Activity it stays
            // shown.
            hide();
        }
    }

    @OnClick(R.id.share_qq)
    public void shareToQQ(View view){
        AppUtils.onShareClick(view);
        if(activity != null){
            QqShareHelper.getInstance().share(activity, share);
            EventTracker.trackEvent("share.via.qq.chat");
            hide();
        }
    }

    @OnClick(R.id.share_weibo)
    public void shareToWeibo(View view){
        AppUtils.onShareClick(view);
        if(activity != null){
            WeiboShareHelper.getInstance(activity).share(share);
            EventTracker.trackEvent("share.via.weibo");
            hide();
        }
    }

    private void hide(){
        this.setVisibility(GONE);
    }

}
