package com.dalnotra.myminiadsdk.listener;

import com.dalnotra.myminiadsdk.model.MYNativeADModel;

import java.util.List;

/**
 * Result of MYMiniAdNative.loadFeedAd, called on the main thread.
 */
public interface NativeAdListener {
    void onError(String msg);

    void onFeedAdLoad(List<MYNativeADModel> ads);
}
