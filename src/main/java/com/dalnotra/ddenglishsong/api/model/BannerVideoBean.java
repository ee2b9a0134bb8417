/*
 * A holder of public fields for one video's id, title and image together with its album's id,
 * title, icon and image; it has no logic.
 */
package com.dalnotra.ddenglishsong.api.model;

public class BannerVideoBean {

    public String description;
    public String hotText;
    public String rc;
    public int videoId;
    public String videoTitle;
    public String videoImage;
    public int albumId;
    public String albumTitle;
    public String albumIcon;
    public String albumImage;

}
