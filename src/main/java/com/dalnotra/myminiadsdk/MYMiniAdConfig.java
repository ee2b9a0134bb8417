/*
 * Holds the SDK-wide settings: app id, app name, channel, debug flag and a request-parameter
 * listener. Values are set once, through the constructor or the Builder, and are only read
 * afterwards through getters. Builder fields left unset stay null, or false for debug. build
 * passes them through without checks.
 */
package com.dalnotra.myminiadsdk;

import com.dalnotra.myminiadsdk.listener.AdRequestParsmsListener;

public class MYMiniAdConfig {
    private String appID;
    private String appName;
    private String channel;
    
    private boolean debug;
    private AdRequestParsmsListener adRequestParsmsListener;
    public String getAppID() {
        return appID;
    }

    public String getAppName() {
        return appName;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isDebug() {
        return debug;
    }

    public AdRequestParsmsListener getAdRequestParsmsListener() {
        return adRequestParsmsListener;
    }

    /**
     * The constructor is public, so the Builder is optional. Arguments are stored exactly as
     * given, with no validation.
     */
    public MYMiniAdConfig(String appID, String appName, String channel, boolean debug, AdRequestParsmsListener adRequestParsmsListener) {
        this.appID = appID;
        this.appName = appName;
        this.channel = channel;
        this.debug = debug;
        this.adRequestParsmsListener = adRequestParsmsListener;
    }


    /**
     * Each setter returns this for chaining, and a repeated setter keeps the last value. build can
     * be called more than once, and each call creates a separate config from the current fields.
     */
    public static class Builder{
        private String appID;
        private String appName;
        private String channel;
        private boolean debug;
        private AdRequestParsmsListener adRequestParsmsListener;

        public Builder setAppID(String appID) {
            this.appID = appID;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }



        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setAdRequestParsms(AdRequestParsmsListener adRequestParsmsListener){
            this.adRequestParsmsListener = adRequestParsmsListener;
            return this;
        }

        public MYMiniAdConfig build(){
            return new MYMiniAdConfig(appID,appName,channel,debug,adRequestParsmsListener);
        }
    }
}
