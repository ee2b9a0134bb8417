package com.dalnotra.myadsdk.model;

/**
 * One ad placement. origin names the network (see AdsHelper), sid is the placement id in it and
 * token the Zmeng token. backup is tried when this placement gets no ad.
 */
public class AdItemModel {
    public int origin;
    public String sid;
    public String token;
    /**
     * App id of the own mini ad server; used only for origin AdsHelper.ORIGIN_MY_MINI.
     */
    public String app_id;
    public AdItemModel backup;
    public int show_count;
    public int pull_count;
    public int refresh_time;
    /**
     * No ad until the total video play count or app open count exceeds these; negative disables.
     */
    public int no_ads_play_count;
    public int no_ads_open_count;
}
