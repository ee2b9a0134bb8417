package com.dalnotra.myadsdk;

/**
 * Zmeng network settings: its app id and token, used only as a pair.
 */
public class ZMengConfig {
    private String appId;
    private String token;

    public ZMengConfig(String appId, String token) {
        this.appId = appId;
        this.token = token;
    }

    public String getAppId() {
        return appId;
    }

    public String getToken() {
        return token;
    }
}
