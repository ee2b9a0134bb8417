/*
 * Owns the app's SQLite database through ORMLite as a process-wide singleton and hands out one
 * cached RuntimeExceptionDao per table. init must run once with a context before getHelper returns
 * anything but null. init opens the database, which makes SQLite run onCreate for a new file or
 * onUpgrade for an older version. The createVxxTabale methods make tables in version groups and
 * fill the DAO fields. The get methods fill any field still null, so callers and the create steps
 * share the same DAO objects.
 */
package com.lorvevia.ergedd.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lorvevia.ergedd.data.audio.AudioDownloadInfo;
import com.lorvevia.ergedd.data.audio.AudioFavouriteInfo;
import com.lorvevia.ergedd.data.audio.AudioPlayRecordInfo;
import com.lorvevia.ergedd.data.video.VideoClickInfo;
import com.lorvevia.ergedd.data.video.VideoDownloadInfo;
import com.lorvevia.ergedd.data.video.VideoFavouriteInfo;
import com.lorvevia.ergedd.data.video.VideoPlayHistoryInfo;
import com.lorvevia.ergedd.data.video.VideoPlayListClickInfo;
import com.lorvevia.ergedd.data.video.VideoPlayRecordInfo;
import com.lorvevia.ergedd.util.EventTracker;
import com.lorvevia.ergedd.model.Album;
import com.lorvevia.ergedd.model.video.VideoModel;

import java.sql.SQLException;
import java.util.List;

public class LocalDatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Raising DB_VERSION makes the next open call onUpgrade; since onUpgrade ends by calling
     * onCreate, a table added to onCreate is also created for upgraded databases.
     */
    private static final String DB_NAME = "babysong-database.db";
    private static final int DB_VERSION = 15;

    /**
     * Set once by init and read by getHelper.
     */
    private static LocalDatabaseHelper _instance = null;

    /**
     * DAO cache fields, null until a create step or the matching getter fills them.
     */
    private RuntimeExceptionDao<SongDownloadInfo, Integer> mSongDownloadInfoRuntimeDAO = null;
    private RuntimeExceptionDao<FavoriteSongInfo, Integer> mFavoriteSongListRuntimeDAO = null;
    private RuntimeExceptionDao<VideoModel, Integer> mCollectionVideosDAO = null;
    private RuntimeExceptionDao<VideoFavouriteInfo, Integer> mFavouriteVideosDAO = null;
    private RuntimeExceptionDao<VideoDownloadInfo, Integer> mDownloadVideosDAO = null;
    private RuntimeExceptionDao<VideoPlayRecordInfo, Integer> mPlayRecordVideosDAO = null;
    private RuntimeExceptionDao<AudioDownloadInfo, Integer> mDownloadAudiosDAO = null;
    private RuntimeExceptionDao<AudioFavouriteInfo, Integer> mFavouriteAudiosDAO = null;
    private RuntimeExceptionDao<AudioPlayRecordInfo, Integer> mPlayRecordAudiosDAO = null;
    private RuntimeExceptionDao<VideoPlayHistoryInfo, Integer> mVideoPlayHistoryDAO = null;
    private RuntimeExceptionDao<AppPromotionInfo, Integer> mAppPromotionInfoDAO = null;
    private RuntimeExceptionDao<VideoClickInfo, Integer> mVideoClickInfoDAO = null;
    private RuntimeExceptionDao<VideoPlayListClickInfo, Integer> mVideoPlaylistClickInfoDAO = null;
    private RuntimeExceptionDao<Album, Integer> mAlbumDAO = null;

    /**
     * Private so that instances come only from init.
     */
    private LocalDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Returns null if init has not run yet.
     */
    public static synchronized LocalDatabaseHelper getHelper() {
        return _instance;
    }

    /**
     * Double-checked creation: the outer check skips the lock once the helper exists, and WAL and
     * the vacuum run inside the lock only on that first pass. WAL is switched on before the vacuum
     * opens the database, so the setting applies from that first open.
     */
    public static void init(Context context) {
        if (_instance == null) {
            synchronized (LocalDatabaseHelper.class) {
                if (_instance == null) {
                    _instance = new LocalDatabaseHelper(context);
                }
                // setWriteAheadLoggingEnabled exists only from API 16, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    _instance.setWriteAheadLoggingEnabled(true);
                }
                _instance.vacuum();
            }
        }
    }

    /**
     * Getting the writable database here is what first opens the file and runs onCreate or
     * onUpgrade; VACUUM then rebuilds the file to reclaim free pages. Any failure, including one
     * from opening, is only printed, so init returns normally and _instance stays set.
     */
    private void vacuum(){
        try {
            getWritableDatabase().execSQL("VACUUM;");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the full current schema by running every create group in order. Each group uses
     * createTableIfNotExists, so repeating it on an existing database adds only missing tables. A
     * failure is printed and the remaining groups are skipped.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            createV10Tabale(connectionSource);
            createV11Tabale(connectionSource);
            createV12Tabale(connectionSource);
            createV13Tabale(connectionSource);
            createV15Tabale(connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {

            // Each step checks the version it starts from and moves oldVersion forward, so an old
            // database passes through every later step in one call. The ALTER gives no column
            // type, which SQLite accepts, and existing rows get NULL in the new column.
            if (oldVersion <= 5 && oldVersion < newVersion) {
                sqLiteDatabase.execSQL("ALTER TABLE SongDownloadInfo ADD COLUMN local_play_count");
                oldVersion = 6;
            }

            // Versions 6 and 7 change no schema here; they only advance the counter.
            if (oldVersion == 6 && oldVersion < newVersion) {
                oldVersion++;
            }

            if (oldVersion == 7 && oldVersion < newVersion) {
                oldVersion++;
            }

            // Dropping the table removes the old favourite rows, so a database upgraded from 8
            // reaches migrateV10Table with an empty favourites table.
            if (oldVersion == 8 && oldVersion < newVersion) {
                // 收藏列表升级到FavoriteSongInfo, drop原来的表,重新生成
                TableUtils.dropTable(connectionSource, FavoriteSongInfo.class, true);
                TableUtils.createTableIfNotExists(connectionSource, FavoriteSongInfo.class);
                oldVersion++;
            }

            // Creation must come before migration: createV10Tabale fills mFavouriteVideosDAO and
            // mDownloadVideosDAO, which migrateV10Table writes into. oldVersion is not advanced
            // here, so from 9 the version 10 to 12 blocks are skipped and their tables come from
            // the closing onCreate call.
            if (oldVersion == 9 && oldVersion < newVersion) {
                createV10Tabale(connectionSource);
                migrateV10Table();
            }


            if (oldVersion == 10 && oldVersion < newVersion) {
                createV11Tabale(connectionSource);
            }

            if (oldVersion == 11 && oldVersion < newVersion) {
                createV12Tabale(connectionSource);
            }

            if (oldVersion == 12 && oldVersion < newVersion) {
                createV13Tabale(connectionSource);
            }

            // Uses <= so any version from 9 to 13 reaches it. A throw from either ALTER is tracked
            // and swallowed, leaving oldVersion unchanged, and the version-15 step still runs
            // because its check is also <=. Worked case from 9: this block runs, oldVersion
            // becomes 14, then createV15Tabale and onCreate follow.
            if (oldVersion <= 13 && oldVersion < newVersion) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE VideoDownloadInfo ADD COLUMN updateTime");
                    sqLiteDatabase.execSQL("ALTER TABLE VideoDownloadInfo ADD COLUMN source");
                    oldVersion = 14;
                } catch (Exception e) {
                    EventTracker.track("db","upgrade fail");
                }
            }

            if (oldVersion <= 14 && oldVersion < newVersion) {
                createV15Tabale(connectionSource);
            }

            // Closing pass that creates any table a skipped step left out; it does not run if an
            // earlier step threw, since the outer catch takes over.
            onCreate(sqLiteDatabase, connectionSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Version-10 group: the VideoModel table plus the video and audio favourite, download and
     * play-record tables, then their DAOs are cached.
     */
    private void createV10Tabale(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, VideoModel.class);
        TableUtils.createTableIfNotExists(connectionSource, VideoFavouriteInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, VideoDownloadInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, VideoPlayRecordInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, AudioDownloadInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, AudioPlayRecordInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, AudioFavouriteInfo.class);
        mCollectionVideosDAO = getCollectionVideosDAO();
        mFavouriteVideosDAO = getFavoriteVideosDAO();
        mDownloadVideosDAO = getDownloadVideosDAO();
        mPlayRecordVideosDAO = getPlayRecordVideosDAO();
        mDownloadAudiosDAO = getDownloadAudiosDAO();
        mFavouriteAudiosDAO = getFavoriteAudiosDAO();
        mPlayRecordAudiosDAO = getPlayRecordAudiosDAO();
    }

    /**
     * Copies old favourites into VideoFavouriteInfo and only finished song downloads into
     * VideoDownloadInfo. createOrUpdate replaces a row that has the same id instead of adding a
     * second one. The old tables are read but left in place.
     */
    private void migrateV10Table() {

        mFavoriteSongListRuntimeDAO = getFavoriteSongListRuntimeDAO();
        List<FavoriteSongInfo> favoriteSongInfos = mFavoriteSongListRuntimeDAO.queryForAll();
        if (favoriteSongInfos != null && !favoriteSongInfos.isEmpty()) {
            for (FavoriteSongInfo it : favoriteSongInfos) {
                VideoFavouriteInfo info = VideoFavouriteInfo.createFavouriteVideoInfo(it);
                mFavouriteVideosDAO.createOrUpdate(info);
            }
        }

        mSongDownloadInfoRuntimeDAO = getSongDownloadInfoRuntimeDAO();
        List<SongDownloadInfo> songDownloadInfos = mSongDownloadInfoRuntimeDAO.queryForAll();
        if (songDownloadInfos != null && !songDownloadInfos.isEmpty()) {
            for (SongDownloadInfo it : songDownloadInfos) {
                if (it.getIs_finished()) {
                    VideoDownloadInfo info = VideoDownloadInfo.createVideoDownloadInfo(it);
                    mDownloadVideosDAO.createOrUpdate(info);
                }
            }
        }
    }

    /**
     * Each later group adds its tables and caches their DAOs the same way as createV10Tabale.
     */
    private void createV11Tabale(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, VideoPlayHistoryInfo.class);
        mVideoPlayHistoryDAO = getVideoPlayHistoryDAO();
    }

    private void createV12Tabale(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, AppPromotionInfo.class);
        mAppPromotionInfoDAO = getAppPromotionInfoDAO();
    }

    private void createV13Tabale(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, VideoClickInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, VideoPlayListClickInfo.class);

        mVideoClickInfoDAO = getVideoClickInfoDAO();
        mVideoPlaylistClickInfoDAO = getVideoPlaylistClickDAO();
    }

    private void createV15Tabale(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, Album.class);

        mAlbumDAO = getAlbumDAO();
    }

    /**
     * 获取最近收听歌曲dao
     */
    public RuntimeExceptionDao<AudioPlayRecordInfo, Integer> getPlayRecordAudiosDAO() {
        // Fetched once and kept in the field; every getter below follows the same pattern.
        if (mPlayRecordAudiosDAO == null) {
            mPlayRecordAudiosDAO = getRuntimeExceptionDao(AudioPlayRecordInfo.class);
        }
        return mPlayRecordAudiosDAO;
    }

    public RuntimeExceptionDao<AudioDownloadInfo, Integer> getDownloadAudiosDAO() {
        if (mDownloadAudiosDAO == null) {
            mDownloadAudiosDAO = getRuntimeExceptionDao(AudioDownloadInfo.class);
        }
        return mDownloadAudiosDAO;
    }

    public RuntimeExceptionDao<AudioFavouriteInfo, Integer> getFavoriteAudiosDAO() {
        if (mFavouriteAudiosDAO == null) {
            mFavouriteAudiosDAO = getRuntimeExceptionDao(AudioFavouriteInfo.class);
        }
        return mFavouriteAudiosDAO;
    }

    public RuntimeExceptionDao<VideoPlayRecordInfo, Integer> getPlayRecordVideosDAO() {
        if (mPlayRecordVideosDAO == null) {
            mPlayRecordVideosDAO = getRuntimeExceptionDao(VideoPlayRecordInfo.class);
        }
        return mPlayRecordVideosDAO;
    }

    public RuntimeExceptionDao<VideoDownloadInfo, Integer> getDownloadVideosDAO() {
        if (mDownloadVideosDAO == null) {
            mDownloadVideosDAO = getRuntimeExceptionDao(VideoDownloadInfo.class);
        }
        return mDownloadVideosDAO;
    }

    public RuntimeExceptionDao<VideoModel, Integer> getCollectionVideosDAO() {
        if (mCollectionVideosDAO == null) {
            mCollectionVideosDAO = getRuntimeExceptionDao(VideoModel.class);
        }
        return mCollectionVideosDAO;
    }

    public RuntimeExceptionDao<VideoFavouriteInfo, Integer> getFavoriteVideosDAO() {
        if (mFavouriteVideosDAO == null) {
            mFavouriteVideosDAO = getRuntimeExceptionDao(VideoFavouriteInfo.class);
        }
        return mFavouriteVideosDAO;
    }

    /**
     * 获取下载歌曲DAO
     */
    public RuntimeExceptionDao<SongDownloadInfo, Integer> getSongDownloadInfoRuntimeDAO() {
        if (mSongDownloadInfoRuntimeDAO == null) {
            mSongDownloadInfoRuntimeDAO = getRuntimeExceptionDao(SongDownloadInfo.class);
        }
        return mSongDownloadInfoRuntimeDAO;
    }

    /**
     * 获取收藏歌单的RuntimeDao
     */
    public RuntimeExceptionDao<FavoriteSongInfo, Integer> getFavoriteSongListRuntimeDAO() {

        if (mFavoriteSongListRuntimeDAO == null) {
            mFavoriteSongListRuntimeDAO = getRuntimeExceptionDao(FavoriteSongInfo.class);
        }
        return mFavoriteSongListRuntimeDAO;
    }

    public RuntimeExceptionDao<VideoPlayHistoryInfo, Integer> getVideoPlayHistoryDAO() {

        if (mVideoPlayHistoryDAO == null) {
            mVideoPlayHistoryDAO = getRuntimeExceptionDao(VideoPlayHistoryInfo.class);
        }
        return mVideoPlayHistoryDAO;
    }


    public RuntimeExceptionDao<AppPromotionInfo, Integer> getAppPromotionInfoDAO() {
        if (mAppPromotionInfoDAO == null) {
            mAppPromotionInfoDAO = getRuntimeExceptionDao(AppPromotionInfo.class);
        }
        return mAppPromotionInfoDAO;
    }

    public RuntimeExceptionDao<VideoClickInfo, Integer> getVideoClickInfoDAO() {
        if (mVideoClickInfoDAO == null) {
            mVideoClickInfoDAO = getRuntimeExceptionDao(VideoClickInfo.class);
        }
        return mVideoClickInfoDAO;
    }


    public RuntimeExceptionDao<VideoPlayListClickInfo, Integer> getVideoPlaylistClickDAO() {
        if (mVideoPlaylistClickInfoDAO == null) {
            mVideoPlaylistClickInfoDAO = getRuntimeExceptionDao(VideoPlayListClickInfo.class);
        }
        return mVideoPlaylistClickInfoDAO;
    }

    public RuntimeExceptionDao<Album, Integer> getAlbumDAO() {
        if (mAlbumDAO == null) {
            mAlbumDAO = getRuntimeExceptionDao(Album.class);
        }
        return mAlbumDAO;
    }

    /**
     * Only delegates to the ORMLite close; the singleton and the cached DAO fields are not
     * cleared.
     */
    @Override
    public void close() {
        super.close();
    }
}
