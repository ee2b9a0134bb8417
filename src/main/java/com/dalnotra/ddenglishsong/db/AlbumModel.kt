/*
 * Maps a row of the ORMLite table "Album" and also carries extra values that are never stored,
 * namely the fields without @DatabaseField such as videoModels, title and type. Identity rests on
 * id alone: equals and hashCode both use it, so two instances with the same id match in sets and
 * maps whatever their other fields hold. getRelatedVideoIds turns the comma-joined relatedVideos
 * column into a list of video ids.
 */
package com.dalnotra.ddenglishsong.db

import android.text.TextUtils
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@DatabaseTable(tableName = "Album")
class AlbumModel : Serializable {
    /**
     * Primary key assigned by the caller rather than generated by the database.
     */
    @DatabaseField(id = true, index = true, unique = true)
    var id = 0
    @DatabaseField
    var name: String = ""
    @DatabaseField
    var image_url: String = ""
    @DatabaseField
    var description: String = ""
    @DatabaseField
    var play_count: Long = 0
    @DatabaseField
    var album_category_id: Int = 0
    @DatabaseField
    var publisher_name: String = ""
    @DatabaseField
    var update_at: Long = 0
    @DatabaseField
    var video_count: Int = 0
    @DatabaseField
    var icon_url: String = ""
    @DatabaseField
    var video_index: Int = 0

    // 专辑关联视频的id，以','拼接
    @DatabaseField
    var relatedVideos: String = ""

    var videoModels: List<VideoModel>? = null

    @DatabaseField
    var isCopyright_sensitive: Int = 0

    @DatabaseField
    var round_icon: String = ""

    var title: String = ""

    var hot_icon: String = ""

    var rc: String = ""

    private var relatedVideoCounts: Int = -1

    var isIs_last_click = false
    var type: Int = 0

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (null == obj || javaClass != obj.javaClass) return false

        val other = obj as AlbumModel
        return this.id == other.id
    }

    override fun hashCode(): Int {
        return id
    }

    /**
     * Splits on commas, parses each piece as Int and drops repeats while keeping first-seen order,
     * so "3,5,3" gives [3, 5]; any piece that is not a plain number, such as the blank in "3,,5",
     * makes the whole result empty.
     */
    fun getRelatedVideoIds(): ArrayList<Int> {
        return try {
            if (!TextUtils.isEmpty(relatedVideos)) {
                val vids = relatedVideos.split(",".toRegex()).toTypedArray()
                val vidSet = LinkedHashSet<Int>()
                for (vid in vids) {
                    vidSet.add(vid.toInt())
                }
                ArrayList(vidSet)
            } else {
                ArrayList()
            }
        } catch (e: Exception) {
            ArrayList()
        }
    }
}
