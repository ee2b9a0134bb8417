/*
 * Tests the search screen that the watch tab's search view starts, using the helpers of
 * WatchSteps. Keywords are typed into the editor and sent with the button or the keyboard's search
 * action, and the results, hot albums and history chips are compared as texts.
 * SearchPresenter.saveKeyWord stores the keyword history in Preferences.localVideoSearchHistory,
 * joined by "--", and logs each save under its tag. searchesSent counts those log lines to tell
 * whether a scroll sent a new request.
 */
package com.dalnotra.ddenglishsong.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.ui.video.search.SearchActivity
import com.dalnotra.ddenglishsong.ui.video.search.SearchPresenter
import com.dalnotra.ddenglishsong.util.Preferences
import com.dalnotra.ddenglishsong.view.FlowLayout
import com.dalnotra.ddenglishsong.watch.WatchSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

class SearchTest : WatchSteps() {

    /** The search screen as the watch tab's search box starts it. */
    private fun searchScreen(): SearchActivity {
        val main = mainScreen()
        // The view with id switch_anim on the main screen starts the search screen.
        main.findViewById<View>(R.id.switch_anim).performClick()
        return launch(SearchActivity::class.java, nextStarted(main)).get()
    }

    private fun SearchActivity.editor() = findViewById<EditText>(R.id.search_editor)
    private fun SearchActivity.button() = findViewById<TextView>(R.id.search_tv)
    private fun SearchActivity.results() = findViewById<RecyclerView>(R.id.search_result_rv)
    private fun SearchActivity.hot() = findViewById<RecyclerView>(R.id.hot_list_rv)

    private fun SearchActivity.search(keyword: String) {
        editor().setText(keyword)
        button().performClick()
        // Results arrive asynchronously, so the test waits until the list is visible and has text.
        waitFor { results().visibility == View.VISIBLE && texts(results()).isNotEmpty() }
    }

    private fun scrollDown(list: RecyclerView) {
        // Scrolling up a little before scrolling far down makes the list move even when it already
        // sits at its end.
        list.scrollBy(0, -200)
        list.scrollBy(0, 100000)
        idle()
    }

    /** Searches sent so far (each one saves its keyword first). */
    private fun searchesSent() = ShadowLog.getLogsForTag("SearchPresenter").count { it.msg.startsWith("saveKeyWord") }

    @Test
    fun hotAlbumsShowUnderTheHistoryAndOpenThePlayer() {
        val search = searchScreen()
        waitFor { search.hot().adapter!!.itemCount == 5 } // the history header and 4 hot albums
        assertTrue(texts(search.hot()).containsAll(listOf("热门推荐", "Nursery Rhymes", "Animal Friends")))
        with(play(search.hot().findViewHolderForAdapterPosition(1)!!.itemView, search)) {
            // A hot album opens the player with video id 0, album 101, rc "hot" and source
            // "search_hot".
            assertEquals(listOf(0, 101, "hot", "search_hot"),
                listOf(get("INTENT_KEY_VIDEO_ID"), get("INTENT_KEY_ALBUM_ID"), get("INTENT_KEY_RC"), get("INTENT_KEY_SOURCE")))
        }
    }

    @Test
    fun searchedKeywordsComeBackNewestFirstAsChipsThatSearchAgain() {
        searchScreen().apply { search("bus"); search("abc") }
        // A fresh launch must read the history saved by the two searches.
        val search = launch(SearchActivity::class.java).get()
        val chips = search.findViewById<FlowLayout>(R.id.history_key_fl)
        waitFor { chips.childCount == 2 }
        assertEquals(listOf("abc", "bus"), texts(chips))
        // The history title has its icon before it, as the hot title has; the icon is no button.
        assertTrue(search.findViewById<View>(R.id.btn_search_history).right < search.findViewById<View>(R.id.search_history_title).left)
        // Chip 1 is "bus", the older keyword. Tapping it fills the editor and searches again.
        chips.getChildAt(1).performClick()
        waitFor { texts(search.results()).contains("The Wheels on the Bus") }
        assertEquals("bus", search.editor().text.toString())
    }

    @Test
    fun historyKeepsTheNewest20OnceEachWithoutCuttingOthersAndShowsTwoLines() {
        agree()
        val presenter = SearchPresenter()
        (1..21).forEach { presenter.saveKeyWord("song $it") }
        listOf("bobcat", "cat", "song 5").forEach { presenter.saveKeyWord(it) }
        // Traced: song 1 to song 21 keep song 21 down to song 2. bobcat and cat each push one
        // entry off the end (song 2, then song 3), and cat leaves bobcat in place though it is
        // part of it. Repeating song 5 moves it to the front instead of adding a copy, so song 4
        // stays last.
        assertEquals(listOf("song 5", "cat", "bobcat") + (21 downTo 6).map { "song $it" } + "song 4",
            Preferences.getPreferences().localVideoSearchHistory.split("--").filter { it.isNotEmpty() })
        val chips = launch(SearchActivity::class.java).get().findViewById<FlowLayout>(R.id.history_key_fl)
        waitFor { chips.childCount == 20 && chips.height > 0 }
        // With 20 chips, the layout's height holds the first chip but ends before the 20th.
        assertTrue(chips.getChildAt(0).bottom <= chips.height && chips.getChildAt(19).top >= chips.height)
    }

    @Test
    fun buttonSearchesOrCancelsAndResultsListAlbumsAndVideosOrNotFound() {
        val search = searchScreen()
        search.editor().setText("hero")
        assertEquals("搜索", search.button().text)
        // The keyboard's search action searches just as the button does.
        search.editor().onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { texts(search.results()).isNotEmpty() }
        // The copyright-sensitive album is found too: the app asks with sensitive 8 (show all).
        assertEquals(listOf("专辑", "Super Heroes Sing", "共25首", "视频", "Hero Theme Song"), texts(search.results()).take(5))
        val row = { i: Int -> search.results().findViewHolderForAdapterPosition(i)!!.itemView }
        // Row 1, the album, passes the AlbumModel itself; row 3, a video, passes its id 30201 with
        // album 302.
        with(play(row(1), search)) { assertEquals(302, (get("INTENT_KEY_ALBUM") as AlbumModel).id); assertEquals("search", get("INTENT_KEY_SOURCE")) }
        with(play(row(3), search)) {
            assertEquals(listOf(30201, 302, "search"), listOf(get("INTENT_KEY_VIDEO_ID"), get("INTENT_KEY_ALBUM_ID"), get("INTENT_KEY_SOURCE")))
        }
        search.editor().setText("zzz")
        search.button().performClick()
        // A keyword that finds nothing shows the not-found text.
        waitFor { texts(search.window.decorView).contains("没有找到相关内容") }
        search.editor().setText("")
        // With the editor empty, the button turns into cancel and closes the screen.
        assertEquals("取消", search.button().text)
        search.button().performClick()
        assertTrue(search.isFinishing)
    }

    @Test
    fun resultsLoadMoreUntilAShortPageAndARefusedKeywordDoesNotStopIt() {
        val search = searchScreen()
        search.search("fun")
        val rows = { search.results().adapter!!.itemCount }
        assertEquals(23, rows()) // titles, the album and the first 20 videos
        search.editor().setText("fun%")
        scrollDown(search.results())
        // When load more would send a keyword containing %, it is refused with a toast instead.
        assertEquals("请不要输入特殊字符", ShadowToast.getTextOfLatestToast())
        search.editor().setText("fun")
        scrollDown(search.results())
        // The second page brings the last 2 of the 22 videos.
        waitFor { rows() == 25 } // 22 videos in all
        val sent = searchesSent()
        scrollDown(search.results())
        // That page was shorter than 20, so paging has ended and a further scroll to the end
        // saves, and so sends, no search.
        assertEquals(sent, searchesSent())
    }
}
