package com.dalnotra.myminiadsdk.listener;

/**
 * Events of one MYMiniADSplash, called on the main thread.
 */
public interface SplashAdListener {
    void onNoAD(String msg);

    void onADLoaded();

    void onADPresent();

    void onADClicked();

    void onAdSkip();

    void onADDismissed();
}
