/*
 * Robolectric tests of the video part of the app. Most start the main screen or the album page
 * through the WatchSteps helpers, wait with waitFor until the server's data is shown, and then
 * check the views and the activity a tap starts. Baby info is read from Preferences and
 * Device.current, so tests set these before mainScreen or read them back after the dialog
 * confirms. Paged lists are driven through their SmartRefreshLayout, and player starts are checked
 * through the extras that play returns.
 */
package com.dalnotra.ddenglishsong.watch

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.api.model.Device
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.ui.video.search.SearchActivity
import com.dalnotra.ddenglishsong.ui.video.watch.album.VideoAlbumActivity
import com.dalnotra.ddenglishsong.ui.video.watch.category.AlbumAdapter
import com.dalnotra.ddenglishsong.ui.video.watch.category.CategoryFragment
import com.dalnotra.ddenglishsong.ui.video.watch.collection.CollectionFragment
import com.dalnotra.ddenglishsong.util.AgeTool
import com.dalnotra.ddenglishsong.util.JSONUtil
import com.dalnotra.ddenglishsong.util.Preferences
import com.dalnotra.ddenglishsong.view.NumberPickerView
import com.dalnotra.ddenglishsong.view.dialog.BabyInfoCollectDialog
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.util.Calendar

class WatchTest : WatchSteps() {

    /**
     * Gives the resource id the avatar's drawable was loaded from, as Robolectric's drawable
     * shadow records it, so it can be compared with R.drawable ids.
     */
    private fun avatar(main: android.app.Activity) =
        shadowOf(main.findViewById<ImageView>(R.id.baby_set_iv).drawable).createdFromResId

    private fun age(main: android.app.Activity) = main.findViewById<TextView>(R.id.baby_age_tv).text.toString()

    @Test
    fun watchTabShowsSavedBabyInfoCategoryTabsAndAHotAlbumIconAndOpensSearch() {
        // Marks the baby-info dialog as already shown, which the check that no
        // BabyInfoCollectDialog is showing depends on; the next test leaves this unset and gets
        // the dialog.
        Preferences.getPreferences().setBooleanByKey("collect_baby_info_first_show", true)
        // Sets the birthday to the first of the month, 38 months back. That is 3 years and 2
        // months, hence 3岁2个月. Day 1 keeps any current day at least 38 whole months after the
        // birthday, and avoids the month-end clamping of add(MONTH).
        val birth = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, -38) }
        Device.current = Device.default.apply { gender = Device.GENDER_MALE; birthday = birth.timeInMillis / 1000 }
        val main = mainScreen()
        assertEquals("3岁2个月", age(main))
        assertEquals(R.drawable.icon_video_avatar_boy, avatar(main))
        assertTrue(ShadowDialog.getShownDialogs().none { it is BabyInfoCollectDialog })
        val pages = pager(main).adapter as FragmentPagerItemAdapter
        assertEquals(listOf("精选", "儿歌", "字母", "动画"), (0 until pages.count).map { pages.getPageTitle(it).toString() })
        // Only the category with id -1 becomes the collection tab.
        assertEquals(listOf(CollectionFragment::class, CategoryFragment::class, CategoryFragment::class, CategoryFragment::class),
            (0 until pages.count).map { pages.getPage(it)::class })
        // The test relies on the text of the Glide tag naming the requested url; a url ending in
        // _hot.png on the first album image is the hot icon.
        waitFor { main.findViewById<ImageView>(R.id.album_image_1).getTag(R.id.glide_tag).toString().contains("_hot.png") }
        main.findViewById<View>(R.id.switch_anim).performClick()
        assertEquals(SearchActivity::class.java.name, nextStarted(main)!!.component!!.className)
    }

    @Test
    fun firstVisitAsksBabyInfoAndConfirmSavesPostsAndShowsTheAge() {
        val main = mainScreen()
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<BabyInfoCollectDialog>().single { it.isShowing }
        dialog.findViewById<View>(R.id.iv_female).performClick()
        dialog.findViewById<NumberPickerView>(R.id.picker_year).value = 9 // two years back
        dialog.findViewById<NumberPickerView>(R.id.picker_month).value = 0 // January
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        idle()
        assertFalse(dialog.isShowing)
        // Born in January two years back, the baby is 2 years old plus as many months as the
        // current month's zero-based index: in March, MONTH is 2, so the text is 2岁2个月.
        assertEquals("2岁${Calendar.getInstance().get(Calendar.MONTH)}个月", age(main))
        assertEquals(R.drawable.icon_video_avatar_girl, avatar(main))
        // The test expects the next read of Device.current to load the device again, so the female
        // gender shows the confirm stored it and did not only keep it in memory.
        Device.current = null
        assertEquals(Device.GENDER_FEMALE, Device.current!!.gender)
        // The server refuses a device without key or with a bad gender or birthday.
        waitFor { ShadowLog.getLogsForTag("TrackUtil").any { it.msg.endsWith("baby.info_submit_success") } }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ptr_container).visibility)
        // The first back press is expected to hide ptr_container, which is visible after the
        // confirm.
        main.onBackPressed()
        assertEquals(View.GONE, main.findViewById<View>(R.id.ptr_container).visibility)
    }

    @Test
    fun ageTextCountsWholeMonthsSinceTheBirthday() {
        // Takes birthday offsets from now in months and days, as seconds as ageFormat takes them;
        // negative values lie in the past.
        fun age(months: Int, days: Int) =
            AgeTool.ageFormat(Calendar.getInstance().apply { add(Calendar.MONTH, months); add(Calendar.DATE, days) }.timeInMillis / 1000)
        assertEquals("5个月", age(-5, 0))
        // One day short of a year gives 11 whole months, not 12.
        assertEquals("11个月", age(-12, 1))
        // A birthday in the future gives 0 months.
        assertEquals("0个月", age(2, 0))
    }

    /** The list's refresh layout, once it is idle (a pull is taken only then). */
    private fun refreshOf(list: RecyclerView) = (list.parent as SmartRefreshLayout).also { waitFor { it.state == RefreshState.None } }

    @Test
    fun collectionTabShowsBannersRecommendationsAndPagedGroupsAndOpensThePlayer() {
        val main = mainScreen()
        val list = pageList(main, 0)
        val rows = { list.adapter!!.itemCount }
        waitFor { rows() == 62 } // banners, recommendations, 12 groups of 5 videos
        assertTrue(texts(list).containsAll(listOf("Twinkle Twinkle Little Star", "为你推荐", "Counting Fun")))
        // One load more adds a page of 12 groups: 62 + 60 = 122 rows.
        refreshOf(list).autoLoadMore()
        waitFor { rows() == 122 }
        refreshOf(list).autoLoadMore()
        waitFor { rows() == 152 } // the last 6 groups
        // After the short page the layout starts no further load, so autoLoadMore returns false.
        assertFalse(refreshOf(list).autoLoadMore())
        refreshOf(list).autoRefresh()
        // A refresh goes back to the first page, 62 rows.
        waitFor { rows() == 62 }
        refreshOf(list) // settled
        // Throws when the row at that adapter position is not laid out.
        val holder = { i: Int -> list.findViewHolderForAdapterPosition(i)!!.itemView }
        val banner = holder(0).findViewById<RecyclerView>(R.id.collection_banner_rv).getChildAt(0)
        // The banner's video picture is a GIF.
        waitFor { banner.findViewById<ImageView>(R.id.banner_video_iv).drawable is GifDrawable }
        with(play(banner, main)) {
            assertEquals(listOf(10101, 101, "banner", "top_4"), listOf(get("INTENT_KEY_VIDEO_ID"), get("INTENT_KEY_ALBUM_ID"), get("INTENT_KEY_RC"), get("INTENT_KEY_SOURCE")))
        }
        with(play(holder(1).findViewById<RecyclerView>(R.id.collection_recommend_rv).getChildAt(0), main)) {
            assertEquals(listOf(101, "recommend", "icon_10"), listOf(get("INTENT_KEY_ALBUM_ID"), get("INTENT_KEY_RC"), get("INTENT_KEY_SOURCE")))
        }
        // Rows 0 and 1 are the banner and recommendation rows, so row 2 is the first group's first
        // video.
        with(play(holder(2), main)) {
            assertEquals(listOf(10101, 101, "choice_videos"), listOf(get("INTENT_KEY_VIDEO_ID"), get("INTENT_KEY_ALBUM_ID"), get("INTENT_KEY_SOURCE")))
        }
    }

    @Test
    fun categoryTabListsRankedAlbumsOfTheCategoryAndPlaysTheTappedAlbum() {
        val main = mainScreen()
        main.findViewById<SmartTabLayout>(R.id.smart_top_bar).getTabAt(1).performClick()
        val list = pageList(main, 1)
        waitFor { list.adapter!!.itemCount == 2 }
        // The albums come in the category's rank order, checked through the adapter's data rather
        // than the views.
        assertEquals(listOf("Nursery Rhymes", "Action Songs"), (list.adapter as AlbumAdapter).data.map { it.name })
        assertTrue(texts(list).contains("集数：25集"))
        assertFalse(refreshOf(list).autoLoadMore()) // a page under 20 is the last
        with(play(list.getChildAt(0), main)) {
            // This start passes the whole album as an AlbumModel rather than separate video and
            // album ids.
            assertEquals(101, (get("INTENT_KEY_ALBUM") as AlbumModel).id)
            assertEquals(listOf("rank", "albums"), listOf(get("INTENT_KEY_RC"), get("INTENT_KEY_SOURCE")))
        }
    }

    /**
     * Opens the album page with the album as JSON in the video_album_flag extra; only the id and
     * name are set here.
     */
    private fun albumPage(id: Int) = launch(VideoAlbumActivity::class.java, Intent(app, VideoAlbumActivity::class.java)
        .putExtra("video_album_flag", JSONUtil.toJSON(AlbumModel().apply { this.id = id; name = "Nursery Rhymes" }))).get()

    @Test
    fun albumPageListsTheAlbumsVideosPagedBy20() {
        agree()
        val page = albumPage(101)
        val list = page.findViewById<RecyclerView>(R.id.video_album_rv)
        // The first page holds 20 of the album's 25 videos and the next holds the other 5; after
        // that autoLoadMore starts no load.
        waitFor { list.adapter!!.itemCount == 20 }
        assertTrue(texts(page.window.decorView).containsAll(listOf("Nursery Rhymes", "Twinkle Twinkle Little Star")))
        refreshOf(list).autoLoadMore()
        waitFor { list.adapter!!.itemCount == 25 }
        assertFalse(refreshOf(list).autoLoadMore())
    }

    @Test
    fun albumPageWithoutAnAlbumClosesAndWithAnUnknownOneShowsTheNetworkError() {
        agree()
        // Without the album extra the page finishes during setup.
        assertTrue(launch(VideoAlbumActivity::class.java).get().isFinishing)
        val page = albumPage(999)
        // Id 999 is not an album the server knows, and the page shows its status layout.
        waitFor { page.findViewById<View>(R.id.statue_layout_container).visibility == View.VISIBLE }
    }
}
