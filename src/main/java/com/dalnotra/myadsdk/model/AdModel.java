package com.dalnotra.myadsdk.model;

/**
 * The ad config served by the ad server and cached as JSON by ApiUtil. Any section may be absent.
 */
public class AdModel {
    public AdItemModel splash;
    public AdItemModel exit;
    public AdBannerModel banner;
}
