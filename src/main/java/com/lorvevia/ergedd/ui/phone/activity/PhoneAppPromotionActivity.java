/*
 * Shows a boot splash for a promoted app. When a network is connected it fetches the promotion
 * list, filters it and loads the first app's phone splash image into the view. A countdown
 * restarted on every resume opens MainActivity after four seconds unless the image is clicked
 * first. A click stores the app's download type, key and link in fields that openMainScreen packs
 * into the extras, and the back key cannot close the splash.
 */
package com.lorvevia.ergedd.ui.phone.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.g_2;
import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.api.ServerApi;
import com.lorvevia.ergedd.data.AppPromotionInfo;
import com.lorvevia.ergedd.helper.JsonParser;
import com.lorvevia.ergedd.model.AppModel;
import com.lorvevia.ergedd.model.AppPromotionModel;
import com.lorvevia.ergedd.ui.base.BaseActivity;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.util.PromotionTracker;

import java.util.List;

public class PhoneAppPromotionActivity extends BaseActivity {
    private ImageView splashImage;
    private CountDownTimer splashTimer;
    /**
     * Total countdown in ms; the 500 ms ticks are ignored.
     */
    private final long splashDuration = 4000;

    /**
     * Set only by an image click; a downloadType of 0 means openMainScreen passes no extras.
     */
    private int downloadType;
    private String downloadAppKey;
    private String downloadLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_babybus_main);

        splashImage = (ImageView) findViewById(R.id.iv_open);
        loadSplashPromotion();

    }
    private void loadSplashPromotion() {
        // Without a network no request is made, the image stays empty and the timer still opens
        // the main screen; the error callback is empty and has the same result.
        if (AppUtils.isNetworkConnected(context)) {
            ServerApi.getBootAppPromotionList(new com.android.volley.j.b_2<String>() {
                @Override
                public void a(String response) {
                    showPromotion(response);
                }
            }, new com.android.volley.j.a_2() {
                @Override
                public void a(com.android.volley.b.f error) {

                }
            });
        }

    }
    private void showPromotion(String response) {
        try {
            // Any exception, such as a missing record or promotion, is printed and leaves the
            // splash without an image.
            AppPromotionModel appPromotionModel = JsonParser.parseObject(response,AppPromotionModel.class);
            if (null != appPromotionModel) {
                final AppPromotionModel.Promotion promotion = appPromotionModel.getRecord().getPromotion();
                List<AppModel> appModelList = appPromotionModel.getRecord().getList();
                if (null != appModelList && appModelList.size() > 0) {
                    // Filtering receives the literal arguments 2 and 1, whether Wi-Fi is connected
                    // and the promotion's random flag, and its result is checked again before use.
                    appModelList = AppPromotionModel.filterApp(appModelList, 2, 1, AppUtils.isWifiConnected(context), promotion.isRandom());
                }
                if (null != appModelList && appModelList.size() > 0) {
                    // The loop ends with break after its first pass, so only the first filtered
                    // app is shown and made clickable.
                    for (final AppModel appModel : appModelList) {
                        final String appKey = appModel.getApp_key();
                        final String appName = appModel.getApp_name();
                        String splashUrl = appModel.getPhone_splash_image_url();
                        g_2.a(context).a(splashUrl).a().a(new com.bumptech.glide.h.d<String, com.bumptech.glide.d.d.b.b_2>() {
                            @Override
                            public boolean a(Exception e, String model, com.bumptech.glide.h.b.j<com.bumptech.glide.d.d.b.b_2> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean a(com.bumptech.glide.d.d.b.b_2 resource, String model, com.bumptech.glide.h.b.j<com.bumptech.glide.d.d.b.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // A show is reported only from the callback that receives a loaded
                                // resource; the other callback reports nothing.
                                PromotionTracker.reportShow(context, appKey, appName, AppPromotionInfo.PROMOTION_SOURCE_BOOT_SPLASH, null);
                                return false;
                            }
                        }).a(splashImage);

                        splashImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The download fields are stored before the main screen opens so
                                // that openMainScreen can build the extras bundle from them.
                                downloadType = appModel.getDownload_type();
                                downloadAppKey = appKey;
                                downloadLink = appModel.getDownload_link();
                                PromotionTracker.reportClick(context, appKey, appName, AppPromotionInfo.PROMOTION_SOURCE_BOOT_SPLASH, null);

                                openMainScreen();
                            }
                        });
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returning true consumes the back key, so it cannot close the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh countdown starts on each resume and is cancelled on pause, so a paused splash
        // waits a full four seconds again after returning.
        startSplashTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelSplashTimer();
    }


    private void startSplashTimer() {
        splashTimer = new CountDownTimer(splashDuration, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                openMainScreen();
            }
        };
        splashTimer.start();
    }

    private void openMainScreen() {
        Bundle bundle = null;
        // The bundle stays null unless a click set a non-zero type. In that case "type" is always
        // put, and "appkey" and "link" only when they are non-empty; MainActivity.startWithExtras
        // accepts the null bundle.
        if (downloadType != 0) {
            if (null == bundle) {
                bundle = new Bundle();
            }
            bundle.putInt("type",downloadType);
            if (!TextUtils.isEmpty(downloadAppKey)) {
                bundle.putString("appkey",downloadAppKey);
            }
            if (!TextUtils.isEmpty(downloadLink)) {
                bundle.putString("link",downloadLink);
            }
        }
        MainActivity.startWithExtras(context, bundle);
        // finish() closes the splash, so it is not left in the back stack behind the main screen.
        finish();
    }

    private void cancelSplashTimer() {
        if (splashTimer != null) {
            splashTimer.cancel();
            splashTimer = null;
        }
    }
}
