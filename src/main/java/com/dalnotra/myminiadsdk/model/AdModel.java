package com.dalnotra.myminiadsdk.model;

/**
 * One ad served by the mini ad server. A click opens deeplink when it can, otherwise link.
 */
public class AdModel {
    private String id;
    private String image;
    private String icon;
    private String link;
    private String deeplink;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getDeeplink() {
        return deeplink;
    }
}
