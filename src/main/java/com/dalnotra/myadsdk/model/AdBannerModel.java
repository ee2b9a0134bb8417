package com.dalnotra.myadsdk.model;

import java.util.List;

/**
 * Player banner config. no_ads_duration and close_redisplay are minutes; position 2 aligns the
 * banner to the video's top.
 */
public class AdBannerModel {
    public List<AdItemModel> ads;
    public int no_ads_duration;
    public int no_ads_play_count;
    public boolean debug;
    public int position;
    public int close_redisplay;
}
