/*
 * Maps one promotion record to the ORMLite table AppPromotionInfo. Each record pairs an app key
 * and name with an int position source and a video source string. LocalDatabaseHelper creates this
 * table in its version-12 step and hands out a DAO for it.
 */
package com.lorvevia.ergedd.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AppPromotionInfo")
public class AppPromotionInfo {
    /**
     * Int codes 1 to 3 for places a promotion can appear; they are plain static fields, not final,
     * so any code can reassign them.
     */
    public static int PROMOTION_SOURCE_BOOT_SPLASH = 1;
    public static int PROMOTION_SOURCE_VIDEO_LIST = 2;
    public static int PROMOTION_SOURCE_VIDEO_LOADING = 3;

    /**
     * Same text as the column name of the indexed app_key field below.
     */
    public static String FIELD_APP_KEY = "app_key";

    public static String TABLE_NAME = "AppPromotionInfo";

    /**
     * Generated by the database on insert, so a new object holds 0 until it is saved.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(index = true)
    private String app_key;
    @DatabaseField
    private String app_name;
    @DatabaseField
    private int promotion_position_source;
    @DatabaseField
    private String promotion_video_source;

    /**
     * No-argument constructor that ORMLite needs to build objects from rows read back from the
     * table.
     */
    public AppPromotionInfo() {
    }

    public AppPromotionInfo(String app_key, String app_name, int promotion_position_source, String promotion_video_source) {
        this.app_key = app_key;
        this.app_name = app_name;
        this.promotion_position_source = promotion_position_source;
        this.promotion_video_source = promotion_video_source;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public int getPromotion_position_source() {
        return promotion_position_source;
    }

    public void setPromotion_position_source(int promotion_position_source) {
        this.promotion_position_source = promotion_position_source;
    }

    public String getPromotion_video_source() {
        return promotion_video_source;
    }

    public void setPromotion_video_source(String promotion_video_source) {
        this.promotion_video_source = promotion_video_source;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }
}
