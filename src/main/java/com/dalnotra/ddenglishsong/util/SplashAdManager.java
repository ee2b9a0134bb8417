/*
 * Runs the splash screen countdown and decides when to hand off to the next page through
 * OnSplashAdListener. The hosting activity must forward onResume, onPause and onDestroy. onResume
 * either restarts a CountDownTimer that updates the skip label each second, or, once
 * canJumpImmediately has been set by an ad click or a finished countdown, posts goNextPage after
 * 500 ms. onPause cancels the countdown so it restarts at full length, and onDestroy removes both
 * pending callbacks.
 */
package com.dalnotra.ddenglishsong.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnotra.commonlib.util.ToastUtil;
import com.dalnotra.ddenglishsong.App;
import com.dalnotra.ddenglishsong.R;
import com.dalnotra.myadsdk.MYAdSplashCallBack;
import com.dalnotra.myadsdk.model.AdItemModel;

public class SplashAdManager {
    private final String TAG = getClass().getSimpleName();

    //设置启动图片显示时间
    private final long SPLASH_DISPLAY_LENGTH = 5100;
    /**
     * Used instead of SPLASH_DISPLAY_LENGTH whenever MYAdUtil.isReachLimitForSplash() returns
     * false.
     */
    private final long SPLASH_DISPLAY_LENGTH_DEFAULT = 1000;

    private boolean canJumpImmediately = false;//判断启动页是否需要倒计时

    private CountDownTimer mTimer;

    /**
     * Created with no Looper argument, so it binds to the constructing thread's looper.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            goNextPage();
        }
    };

    private OnSplashAdListener listener;

    /**
     * An ad click sets canJumpImmediately, so the next onResume moves on after 500 ms instead of
     * restarting the countdown.
     */
    public void loadThirdPartAd(Activity activity, ViewGroup container, ViewGroup splashContainer, AdItemModel adItemModel) {
        MYAdUtil.loadSplashAd(activity, container, splashContainer, adItemModel, new MYAdSplashCallBack() {
            @Override
            public void onAdClicked() {
                canJumpImmediately = true;
            }
        });
    }

    public void onResume(Activity activity, TextView jumpView, View.OnClickListener onClickListener) {
        boolean isNetworkError = NetworkUtil.isNetWorkError(activity);
        if (isNetworkError) {
            ToastUtil.showLong("亲，您没开启网络！");
        }

        if (canJumpImmediately) {
            mHandler.postDelayed(mRunnable, 500);
        } else {
            resetTimer(jumpView, onClickListener);
        }
    }

    private void resetTimer(TextView jumpView, View.OnClickListener onClickListener) {
        cancelTimer();
        startTimer(jumpView, onClickListener);
    }

    public void onPause() {
        cancelTimer();
    }

    private void startTimer(TextView jumpView, View.OnClickListener onClickListener) {
        cancelTimer();
        long splashDisplayLength = SPLASH_DISPLAY_LENGTH;
        if (!MYAdUtil.isReachLimitForSplash()) {
            splashDisplayLength = SPLASH_DISPLAY_LENGTH_DEFAULT;
        }
        // Ticks every second. With about 5100 ms remaining, the first tick shows 5 by integer
        // division. The label and click listener are rebound on each tick.
        mTimer = new CountDownTimer(splashDisplayLength, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String scheduleTime = String.valueOf(millisUntilFinished / 1000);
                if (jumpView != null) {
                    jumpView.setText(App.getContext().getString(R.string.splash_page_jump_txt, scheduleTime));
                    jumpView.setOnClickListener(onClickListener);
                }
            }

            @Override
            public void onFinish() {
                if (jumpView != null) {
                    jumpView.setText(App.getContext().getString(R.string.splash_page_jump_txt, "0"));
                    jumpView.setOnClickListener(onClickListener);
                }
                // Set before goNextPage so that a later onResume jumps after 500 ms rather than
                // starting a new countdown.
                canJumpImmediately = true;
                goNextPage();
            }
        }.start();
    }

    private void goNextPage() {
        // With no listener set, the timer and the delayed runnable end without any navigation.
        if (listener != null) {
            listener.goNextPage();
        }
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void onDestroy() {
        // Removes a pending 500 ms jump so goNextPage is not delivered after destruction.
        mHandler.removeCallbacks(mRunnable);
        cancelTimer();
    }

    public interface OnSplashAdListener {
        void goNextPage();
    }

    public void setListener(OnSplashAdListener listener) {
        this.listener = listener;
    }
}
