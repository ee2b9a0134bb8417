package com.dalnotra.myadsdk.model;

/**
 * The last touch that landed outside the ad view, as recorded by MYAdManger.dispatchTouchEvent.
 * Empty strings and 0 mean no such touch.
 */
public class AdCheatModel {
    public static long CLICK_SCREEN_TIMESTAMP;
    public static boolean CLICK_SCREEN_NOT_IN_ADVIEW;
    public static String CLICK_SCREEN_COORDINATE_X = "";
    public static String CLICK_SCREEN_COORDINATE_Y = "";
    public static String CLICK_SCREEN_ADVIEW_X = "";
    public static String CLICK_SCREEN_ADVIEW_Y = "";
    public static String CLICK_SCREEN_ADVIEW_W = "";
    public static String CLICK_SCREEN_ADVIEW_H = "";
}
