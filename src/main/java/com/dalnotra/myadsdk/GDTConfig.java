package com.dalnotra.myadsdk;

/**
 * GDT network settings: its app id.
 */
public class GDTConfig {
    private String appId;

    public GDTConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
