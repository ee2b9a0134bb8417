/*
 * Maps one downloaded song to the ORMLite table SongDownloadInfo. Each row has a caller-assigned
 * id, media URLs, a local file path, a finished flag and play counters. LocalDatabaseHelper reads
 * these rows when upgrading to version 10 and copies only the finished ones into
 * VideoDownloadInfo. compareTo sorts songs by local play count.
 */
package com.lorvevia.ergedd.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SongDownloadInfo")
public class SongDownloadInfo implements Comparable<SongDownloadInfo> {


    public static String TABLE_NAME = "SongDownloadInfo";

    /**
     * id = true means the caller supplies the id instead of the database generating it; -1 marks
     * an object whose id was never set, and getSong_id returns this value.
     */
    @DatabaseField(id = true, index = true, unique = true)
    private int id = -1;

    @DatabaseField(index = true)
    private int song_type;

    @DatabaseField
    private String song_name;

    @DatabaseField
    private int song_age_type;

    @DatabaseField
    private String song_image;

    @DatabaseField
    private String song_image_suffix;

    @DatabaseField
    private String song_url;

    @DatabaseField
    private String song_lyrics_url;

    @DatabaseField
    private int song_copy_right_type;

    @DatabaseField
    private String copyright_name;

    @DatabaseField
    private String song_local_path;

    /**
     * The only field migrateV10Table tests before copying a row.
     */
    @DatabaseField
    private boolean is_finished;

    @DatabaseField
    private int song_play_count;

    @DatabaseField
    private int song_status;

    @DatabaseField
    private long time;

    /**
     * Column added by the ALTER in the upgrade from version 5 or older, so rows that existed
     * before that upgrade hold NULL there.
     */
    @DatabaseField
    private int local_play_count;


    /**
     * No-argument constructor that ORMLite needs to build objects from rows read back from the
     * table.
     */
    public SongDownloadInfo() {

    }

    /**
     * Fills every column except local_play_count, which starts at 0.
     */
    public SongDownloadInfo(int id, int type, String name,
                            int age_type, String image, String image_suffix,
                            String url, String lyrics_url, int copy_right_type,
                            String copyright_name, String localPath, boolean isFinish, int songPlayCount, int status, long time) {
        this.id = id;
        this.song_type = type;
        this.song_name = name;
        this.song_age_type = age_type;
        this.song_image = image;
        this.song_image_suffix = image_suffix;
        this.song_url = url;
        this.song_lyrics_url = lyrics_url;
        this.song_copy_right_type = copy_right_type;
        this.copyright_name = copyright_name;
        this.song_local_path = localPath;
        this.is_finished = isFinish;
        this.song_play_count = songPlayCount;
        this.song_status = status;
        this.time = time;
    }

    /**
     * Exposes id under the song_id name; there is no setter, so id changes only through the
     * constructor or ORMLite.
     */
    public int getSong_id() {
        return id;
    }

    public int getSong_type() {
        return song_type;
    }

    public String getSong_name() {
        return song_name;
    }

    public int getSong_age_type() {
        return song_age_type;
    }

    public String getSong_image() {
        return song_image;
    }

    public String getSong_image_suffix() {
        return song_image_suffix;
    }

    public String getSong_url() {
        return song_url;
    }

    public void setSong_url(String url) {
        this.song_url = url;
    }

    public String getSong_lyrics_url() {
        return song_lyrics_url;
    }

    public int getSong_copy_right_type() {
        return song_copy_right_type;
    }

    public String getCopyright_name() {
        return copyright_name;
    }

    public int getSong_status() {
        return song_status;
    }

    public int getSong_play_count() {
        return song_play_count;
    }

    public String getSong_local_path() {
        return song_local_path;
    }

    public void setSong_local_path(String local_path) {
        this.song_local_path = local_path;
    }

    public boolean getIs_finished() {
        return is_finished;
    }

    public void setIs_finished(boolean is_finished) {
        this.is_finished = is_finished;
    }


    public int getLocal_play_count() {
        return local_play_count;
    }

    public void setLocal_play_count(int local_play_count) {
        this.local_play_count = local_play_count;
    }

    // Orders by local play count, highest first.
    @Override
    public int compareTo(SongDownloadInfo newSongDownloadInfo) {
        // Example: this count 2 and other count 5 give 3, so this sorts after the other, and
        // Collections.sort orders the list from most to least played; equal counts give 0.
        return -this.local_play_count + newSongDownloadInfo.local_play_count;
    }
}
