package com.dalnotra.myadsdk;

/**
 * Told when the user clicks the splash ad.
 */
public interface MYAdSplashCallBack {
    void onAdClicked();
}
