/*
 * Holds the settings an app passes to MYAdManger and builds them through a fluent Builder. Each
 * setter on Builder stores one value and returns the same Builder, and build() copies everything
 * into an MYAdConfig whose getters are read-only. The per-network setters wrap their raw IDs into
 * small config objects, so a network stays unconfigured (its getter returns null) unless its
 * setter was called. Nothing is checked here: MYAdManger is what rejects an empty URL.
 */
package com.dalnotra.myadsdk;

public class MYAdConfig {

    private String url;
    private String appName;
    private String channel;
    private boolean loadData;
    private boolean debug;
    private int placeHolderForExit;
    private GDTConfig gdtConfig;
    private CSJConfig csjConfig;
    private ZMengConfig zMengConfig;
    private MYMiniConfig myMiniConfig;
    /**
     * Handed over unchanged; MYAdManger itself reads only adTrackerCallBack, not this one.
     */
    private MYAdRequestParsmsCallBack parsmsCallBack;
    private MYAdTrackerCallBack adTrackerCallBack;

    /**
     * Parameter order puts csjConfig before gdtConfig, which differs from field order, so
     * positional callers such as build() must follow this signature exactly.
     */
    public MYAdConfig(String url, String appName, String channel,
                      boolean loadData, boolean debug, int placeHolderForExit,
                      CSJConfig csjConfig,
                      GDTConfig gdtConfig,
                      ZMengConfig zMengConfig,
                      MYMiniConfig myMiniConfig,
                      MYAdRequestParsmsCallBack parsmsCallBack,
                      MYAdTrackerCallBack adTrackerCallBack) {
        this.url = url;
        this.appName = appName;
        this.channel = channel;
        this.loadData = loadData;
        this.debug = debug;
        this.placeHolderForExit = placeHolderForExit;
        this.csjConfig = csjConfig;
        this.gdtConfig = gdtConfig;
        this.zMengConfig = zMengConfig;
        this.myMiniConfig = myMiniConfig;
        this.parsmsCallBack = parsmsCallBack;
        this.adTrackerCallBack = adTrackerCallBack;
    }

    public String getUrl() {
        return url;
    }

    public String getAppName() {
        return appName;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isLoadData() {
        return loadData;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getPlaceHolderForExit() {
        return placeHolderForExit;
    }

    public GDTConfig getGdtConfig() {
        return gdtConfig;
    }

    public CSJConfig getCsjConfig() {
        return csjConfig;
    }

    public ZMengConfig getzMengConfig() {
        return zMengConfig;
    }

    public MYMiniConfig getMyMiniConfig() {
        return myMiniConfig;
    }

    public MYAdRequestParsmsCallBack getParsmsCallBack() {
        return parsmsCallBack;
    }

    public MYAdTrackerCallBack getAdTrackerCallBack() {
        return adTrackerCallBack;
    }

    /**
     * Fields left unset keep Java defaults (null, false, 0), and build() passes them on as they
     * are.
     */
    public static class Builder {
        private String url;
        private String appName;
        String channel;
        private boolean loadData;
        private boolean debug;
        private int placeHolderForExit;
        private GDTConfig gdtConfig;
        private CSJConfig csjConfig;
        private ZMengConfig zMengConfig;
        private MYMiniConfig myMiniConfig;
        private MYAdRequestParsmsCallBack parsmsCallBack;
        private MYAdTrackerCallBack adTrackerCallBack;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setLoadData(boolean loadData) {
            this.loadData = loadData;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Stored as given; MYAdManger republishes it through a static getter, and this code gives
         * no meaning to any value.
         */
        public Builder setPlaceHolderForExit(int placeHolderForExit) {
            this.placeHolderForExit = placeHolderForExit;
            return this;
        }

        /**
         * Calling this again replaces the earlier ZMengConfig rather than adding a second one.
         */
        public Builder setZMeng(String zmengAppId,String zmengToken) {
            this.zMengConfig = new ZMengConfig(zmengAppId,zmengToken);
            return this;
        }

        public Builder setCsj(String csjAppId) {
            this.csjConfig = new CSJConfig(csjAppId);
            return this;
        }

        public Builder setGDT(String gdtAppId) {
            this.gdtConfig = new GDTConfig(gdtAppId);
            return this;
        }

        /**
         * MYAdManger initialises the mini SDK only when this was called with true; leaving it
         * unset or passing false both skip it.
         */
        public Builder setMYMini(boolean init) {
            this.myMiniConfig = new MYMiniConfig(init);
            return this;
        }

        public Builder setParsmsCallBack(MYAdRequestParsmsCallBack parsmsCallBack) {
            this.parsmsCallBack = parsmsCallBack;
            return this;
        }

        public Builder setAdTrackerCallBack(MYAdTrackerCallBack adTrackerCallBack) {
            this.adTrackerCallBack = adTrackerCallBack;
            return this;
        }


        /**
         * No validation and no defaults are applied, so calling build() on a fresh Builder gives a
         * config that MYAdManger rejects because the URL is empty.
         */
        public MYAdConfig build() {
            return new MYAdConfig(url,appName,channel,loadData,debug,placeHolderForExit,csjConfig,gdtConfig,zMengConfig,myMiniConfig,parsmsCallBack,adTrackerCallBack);
        }
    }
}
