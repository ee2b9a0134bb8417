/*
 * Keeps cached videos within storage limits by deleting database rows and their files.
 * checkMemoryNew first caps the video table through checkVideoSize, which also drops albums left
 * with no videos. While free space is under 1 GiB or the cache is over 20% of free-plus-cache
 * space, it then deletes videos album by album and re-measures storage after each one. Each
 * removal deletes the row and then the video's final and temporary cache files through
 * deleteVideoFile.
 */
package com.dalnotra.ddenglishsong.util;

import com.dalnotra.ddenglishsong.db.AlbumModel;
import com.dalnotra.ddenglishsong.db.LocalDatabaseHelper;
import com.dalnotra.ddenglishsong.db.VideoModel;
import com.dalnotra.videoplayerlib.cache.DalnoTraProxyCacheManager;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalMemoryUtil {
    /**
     * Most video rows checkVideoSize keeps; rows past the newest 900 by update_at are removed.
     */
    private static final int CACHE_MAC_COUNT = 900;
    /**
     * Largest allowed share of cache in free-plus-cache space; 0.2 means 20%.
     */
    private static final double PERCENT_LIMIT = 0.2;
    /**
     * 1024^3 = 1,073,741,824 bytes, which fits in int before widening to long.
     */
    private static final long LOW_SD_AVAILABLE_SIZE_NEW = 1024 * 1024 * 1024;

    /**
     * Returns true only when the first measurement already meets both limits; otherwise it returns
     * false whether or not the cleanup below frees enough space, and also when that cleanup
     * throws.
     */
    public static boolean checkMemoryNew() {
        long cacheSize = StorageUtils.getCacheSize();
        long totalCacheSize = StorageUtils.getTotalCacheSize() + cacheSize;
        long availableSize = StorageUtils.getAvailableSize();
        // Runs after the first measurement, so the first decision uses sizes from before the row
        // cap; the re-measure below sees its effect.
        checkVideoSize();
        long total = availableSize + totalCacheSize;
        // Cache share of free plus cache, e.g. 300 MB cache and 700 MB free gives 0.3, which
        // exceeds 0.2.
        double percent = getDouble(totalCacheSize, total);
        if (availableSize < LOW_SD_AVAILABLE_SIZE_NEW || percent > PERCENT_LIMIT) {
            try {
                cacheSize = StorageUtils.getCacheSize();
                totalCacheSize = StorageUtils.getTotalCacheSize() + cacheSize;
                availableSize = StorageUtils.getAvailableSize();
                total = availableSize + totalCacheSize;
                percent = getDouble(totalCacheSize, total);
                if (availableSize < LOW_SD_AVAILABLE_SIZE_NEW || percent > PERCENT_LIMIT) {
                    // Group videos by album, oldest first, and delete them until enough space is free
                    List<VideoModel> queryAll = LocalDatabaseHelper.Companion.getHelper().getVideoDAO().queryBuilder().orderBy("update_at", false).query();
                    // Insertion order keeps albums in the order their newest video appears in the
                    // descending query.
                    Map<Integer, List<VideoModel>> videoListMap = new LinkedHashMap<>();
                    if (queryAll != null && queryAll.size() > 0) {
                        for (VideoModel videoModel : queryAll) {
                            int album_id = videoModel.getAlbum_id();
                            List<VideoModel> videoModels;
                            if (videoListMap.containsKey(album_id)) {
                                videoModels = videoListMap.get(album_id);
                            } else {
                                videoModels = new ArrayList<>();
                                videoListMap.put(album_id, videoModels);
                            }
                            // Rows arrive newest first, so inserting at the front leaves each
                            // album's list oldest first.
                            videoModels.add(0, videoModel);
                        }
                    }
                    ArrayList<Integer> arrayList = new ArrayList<>(videoListMap.keySet());
                    // Reversing puts the album whose newest video is oldest first. Example: rows
                    // v1(A), v2(B), v3(A), newest to oldest, give A=[v3,v1], B=[v2] and order
                    // [B,A], so v2 goes before v3 although v3 is older.
                    Collections.reverse(arrayList);
                    for (Integer album_id : arrayList) {
                        List<VideoModel> videoModels = videoListMap.get(album_id);
                        if (videoModels == null) {
                            continue;
                        }
                        // Storage is re-measured after every deletion, so removal stops once both
                        // limits are met, and later albums then skip this loop at once.
                        while (videoModels.size() > 0 && (availableSize < LOW_SD_AVAILABLE_SIZE_NEW || percent > PERCENT_LIMIT)) {
                            VideoModel dataModel = videoModels.get(0);
                            videoModels.remove(0);
                            LocalDatabaseHelper.Companion.getHelper().getVideoDAO().delete(dataModel);
                            deleteVideoFile(dataModel);
                            cacheSize = StorageUtils.getCacheSize();
                            totalCacheSize = StorageUtils.getTotalCacheSize() + cacheSize;
                            availableSize = StorageUtils.getAvailableSize();
                            total = availableSize + totalCacheSize;
                            percent = getDouble(totalCacheSize, total);
                        }
                    }
                }
            } catch (Exception e) {
                return false;
            }
        } else {
            return true;
        }
        return false;
    }

    private static void checkVideoSize() {
        try {
            long count = LocalDatabaseHelper.Companion.getHelper().getVideoDAO().queryBuilder().countOf();
            // Nothing is removed at or below 900 rows; with 950 rows, limit 50 at offset 900 on
            // the descending order selects the 50 rows with the oldest update_at.
            if (count > CACHE_MAC_COUNT) {
                List<VideoModel> videoList = LocalDatabaseHelper.Companion.getHelper().getVideoDAO().queryBuilder()
                        .orderBy("update_at", false).limit(count - CACHE_MAC_COUNT).offset(Long.valueOf(CACHE_MAC_COUNT)).query();
                if (videoList != null && videoList.size() > 0) {
                    LocalDatabaseHelper.Companion.getHelper().getVideoDAO().delete(videoList);
                    for (VideoModel videoModel : videoList) {
                        deleteVideoFile(videoModel);
                    }
                }

                // Runs after the trim, and any album with no video rows left is deleted.
                List<AlbumModel> albumList = LocalDatabaseHelper.Companion.getHelper().getAlbumDAO().queryBuilder().orderBy("update_at", false).query();
                if (albumList != null && albumList.size() > 0) {
                    for (AlbumModel albumModel : albumList) {
                        List<VideoModel> tempVideoList = LocalDatabaseHelper.Companion.getHelper().getVideoDAO().queryBuilder().where().eq("album_id", albumModel.getId()).query();
                        if (tempVideoList == null || tempVideoList.size() == 0) {
                            LocalDatabaseHelper.Companion.getHelper().getAlbumDAO().delete(albumModel);
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Errors are only printed, so checkMemoryNew goes on with its own measurement.
            e.printStackTrace();
        }
    }

    private static double getDouble(long remain, long total) {
        try {
            BigDecimal remainBigDecimail = new BigDecimal(remain);
            BigDecimal totalBigDecimail = new BigDecimal(total);
            // Four decimal places, rounded half-up; a zero total makes divide throw, and the catch
            // returns 0.
            return remainBigDecimail.divide(totalBigDecimail, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Each file is tried in its own block, so a failure on the finished file still lets the
     * temporary file be deleted.
     */
    private static void deleteVideoFile(VideoModel videoModel) {
        if (videoModel == null) {
            return;
        }

        try {
            String localUrl = videoModel.localUrl(DalnoTraProxyCacheManager.Companion.getVIDEO_PROXY());
            File file = new File(localUrl);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
        }

        try {
            String localUrl = videoModel.localTmpUrl(DalnoTraProxyCacheManager.Companion.getVIDEO_PROXY());
            File file = new File(localUrl);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
        }

    }
}
