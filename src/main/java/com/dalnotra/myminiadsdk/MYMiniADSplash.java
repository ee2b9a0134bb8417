/*
 * Fetches splash ads for one slot and shows the first one that has an image inside a caller's
 * container, with a countdown label. fetchAndShowIn validates the activity and slot, asks
 * ApiManager for the ad list, and tracks a request for every returned ad. It then inflates the ad
 * view hidden. Only after the image loads does adPresent track a show, reveal the view and start
 * the timer. Outcomes reach SplashAdListener: onNoAD on each failure path, then onADLoaded,
 * onADPresent, and onADDismissed or onAdSkip. ondestory sets a flag that stops a late image from
 * being presented, and cancels the timer.
 */
package com.dalnotra.myminiadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalnotra.myminiadsdk.api.ApiBaseListener;
import com.dalnotra.myminiadsdk.api.ApiManager;
import com.dalnotra.myminiadsdk.listener.SplashAdListener;
import com.dalnotra.myminiadsdk.model.AdModel;
import com.dalnotra.myminiadsdk.util.ADHandlerUtil;
import com.dalnotra.myminiadsdk.util.ImageLoadUtil;

import java.util.List;

public class MYMiniADSplash {

    private Activity activity;
    private ApiManager apiManager;
    private MYMiniAdSlot slot;
    private SplashAdListener splashAdListener ;
    private CountDownTimer  mTimer;
    /**
     * Set only by ondestory and read only in the image-ready callback.
     */
    private boolean destroyed;

    /**
     * Built by MYMiniAdNative.loadSplashAd. Nothing is fetched until fetchAndShowIn is called.
     */
    protected MYMiniADSplash(Activity activity, ApiManager apiManager,MYMiniAdSlot slot,SplashAdListener splashAdListener){
        this.activity = activity;
        this.apiManager = apiManager;
        this.slot = slot;
        this.splashAdListener = splashAdListener;
    }

    public void fetchAndShowIn(final ViewGroup viewGroup){
        // A destroyed or finishing activity ends the call before any network request is made.
        if(activity == null || activity.isDestroyed() || activity.isFinishing()){
            splashAdListener.onNoAD("AdSlot不可以为空");
            return;
        }

        if(slot == null){
            splashAdListener.onNoAD("AdSlot不可以为空");
            return;
        }

        if(TextUtils.isEmpty(slot.getAppId())){
            splashAdListener.onNoAD("广告为ID不可以为空");
            return;
        }

        if(TextUtils.isEmpty(slot.getCodeId())){
            splashAdListener.onNoAD("广告为ID不可以为空");
            return;
        }

        apiManager.getAdNativeConfig(slot.getAppId(), slot.getCodeId(), new ApiBaseListener<List<AdModel>>() {
            @Override
            protected void onApiSuccess(List<AdModel> adModels) {
                if(adModels != null && adModels.size() != 0){
                    AdModel adModel = null;
                    // The loop visits every ad so each one gets a request tracking call, even
                    // after a displayable ad has been chosen. The first ad with a non-empty image
                    // wins. For example, ads [no image, A, B] choose A and send three request
                    // tracks.
                    for(AdModel item : adModels){
                        if(adModel == null){
                            if(!TextUtils.isEmpty(item.getImage())){
                                adModel = item;
                            }
                        }
                        ADHandlerUtil.trackRequest(item,apiManager);
                    }
                    if(adModel != null){
                        // onADLoaded fires before the image downloads, so a listener can still
                        // receive onNoAD afterwards if the image fails.
                        splashAdListener.onADLoaded();
                        View adView = getAdView(viewGroup.getContext(),adModel);
                        // Existing children are removed so the ad view is the container's only
                        // child.
                        viewGroup.removeAllViews();
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
                        viewGroup.addView(adView,params);
                    }else{
                        splashAdListener.onNoAD("当前无广告");
                    }
                }else{
                    splashAdListener.onNoAD("当前无广告");
                }
            }

            @Override
            protected void onApiFailure(String errorMsg) {
                splashAdListener.onNoAD("广告加载失败");
            }
        });
    }

    private View getAdView(final Context context, final AdModel adModel){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View adView = inflater.inflate(R.layout.mymini_splash_ad_layout,null);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADHandlerUtil.handleClicked(v.getContext(),adModel);
                splashAdListener.onADClicked();
                ADHandlerUtil.trackClick(adModel,apiManager);
            }
        });
        // The view stays invisible until the bitmap arrives, so the container holds a blank area
        // rather than an ad without its image.
        adView.setVisibility(View.INVISIBLE);
        final ImageView contentImage = adView.findViewById(R.id.dalnotra_ad_splash_content_img);
        ImageView logoImage = adView.findViewById(R.id.dalnotra_ad_splash_logo);
        final TextView textView = adView.findViewById(R.id.dalnotra_ad_splash_jump_text);
        // Hiding the label does not stop the countdown; the timer still updates its text and still
        // ends in onADDismissed.
        textView.setVisibility(slot.isShowSkip() ? View.VISIBLE : View.GONE);
        if(!TextUtils.isEmpty(adModel.getIcon())){
            logoImage.setVisibility(View.VISIBLE);
            ImageLoadUtil.displayImage(adModel.getIcon(),logoImage);
        }else{
            logoImage.setVisibility(View.GONE);
        }

        // This one skip listener is attached to the label from inside the timer callbacks, so the
        // label reacts to clicks only after the first tick.
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                splashAdListener.onAdSkip();
            }
        };

        ImageLoadUtil.displayImage(adModel.getImage(), contentImage, new SimpleTarget<Bitmap>(){
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // An image that arrives after ondestory is dropped, so no show is tracked and no
                // timer starts.
                if(destroyed){
                    return;
                }
                adPresent(context,adView,contentImage,textView,resource,adModel,onClickListener);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Reports onNoAD after onADLoaded has already fired for this ad.
                splashAdListener.onNoAD("广告加载失败");
            }
        });

        return adView;
    }

    private void adPresent(final Context context, View adView, ImageView contentImage, final TextView textView, Bitmap resource, final AdModel adModel,final View.OnClickListener onClickListener){
        ADHandlerUtil.trackShow(adModel,apiManager);
        adView.setVisibility(View.VISIBLE);
        contentImage.setImageBitmap(resource);
        splashAdListener.onADPresent();
       // With 5100 ms and a 1000 ms interval, the first tick comes at start with about 5100 ms
       // left. Integer division shows that as 5, and the later ticks show 4, 3, 2 and 1. The extra
       // 100 ms is what makes the first shown number 5 rather than 4.
       mTimer =  new CountDownTimer(5100,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String text = String.valueOf(millisUntilFinished/1000);
                textView.setText(context.getString(R.string.dalnotra_ad_splash_jump_text,text));
                textView.setOnClickListener(onClickListener);
            }

            @Override
            public void onFinish() {
                // The label ends at 0 before onADDismissed is reported.
                textView.setText(context.getString(R.string.dalnotra_ad_splash_jump_text,"0"));
                textView.setOnClickListener(onClickListener);
                splashAdListener.onADDismissed();
            }
        }.start();
    }




    /**
     * Cancels the countdown so onADDismissed is not reported after teardown. A second call only
     * sets the flag again, because mTimer is already null.
     */
    public void ondestory(){
        destroyed = true;
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
    }

}
