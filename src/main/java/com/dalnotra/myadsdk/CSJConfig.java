package com.dalnotra.myadsdk;

/**
 * CSJ (Pangle) network settings: its app id.
 */
public class CSJConfig {
    private String appId;

    public CSJConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
