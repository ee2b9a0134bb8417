/*
 * A holder of public fields with no behavior or validation.
 */
package com.dalnotra.ddenglishsong.api.model;

public class AppExitSettingModel {
    public int show;
    public String image;
    public String actionUrl;
    public String image1;
    public String actionUrl1;
}
