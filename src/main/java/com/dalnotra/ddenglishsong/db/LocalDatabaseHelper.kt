/*
 * Opens the app's SQLite database through one shared ORMLite helper and exposes DAOs for the video
 * and album tables. init must run before helper is read, because reading an unset lateinit
 * property throws. The DAOs are built lazily on first use and report SQL errors as runtime
 * exceptions.
 */
package com.dalnotra.ddenglishsong.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.RuntimeExceptionDao
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import java.sql.SQLException

class LocalDatabaseHelper private constructor(context: Context) : OrmLiteSqliteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    /**
     * Runs when the database file is first created; a failure to create either table is only
     * printed, so later DAO calls on that table can fail.
     */
    override fun onCreate(sqLiteDatabase: SQLiteDatabase, connectionSource: ConnectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, VideoModel::class.java)
            TableUtils.createTableIfNotExists(connectionSource, AlbumModel::class.java)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    override fun close() {
        super.close()
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {

    }

    val videoDAO: RuntimeExceptionDao<VideoModel, Int> by lazy {
        getRuntimeExceptionDao(VideoModel::class.java)
    }

    val albumDAO: RuntimeExceptionDao<AlbumModel, Int> by lazy {
        getRuntimeExceptionDao(AlbumModel::class.java)
    }

    companion object {
        private const val DB_NAME = "ddyweg-database.db"
        private const val DB_VERSION = 1

        lateinit var helper: LocalDatabaseHelper
            private set

        /**
         * The outer check skips the lock once the helper is set, and the inner check stops two
         * racing threads from each building one.
         */
        fun init(context: Context) {
            if (!this@Companion::helper.isInitialized) {
                synchronized(LocalDatabaseHelper::class.java) {
                    if (!this@Companion::helper.isInitialized) {
                        helper = LocalDatabaseHelper(context)
                    }
                    helper.setWriteAheadLoggingEnabled(true)
                }
            }
        }
    }
}
