/*
 * Runs the mine tab against a separate ApiServer whose data has no videos, to reach its error
 * panel and its no-recommendation panel. The @BeforeClass step writes a copy of the stub data with
 * videos_per_album set to 0, starts a server on it, and points the api, ads and analytics base-url
 * properties at that server for every test in the class. The test then toggles the device's
 * network between requests to the same tab.
 */
package com.dalnotra.ddenglishsong.mine

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.db.HistoryHelper
import com.dalnotra.ddenglishsong.testing.ApiServer
import com.dalnotra.ddenglishsong.testing.AppTest
import com.dalnotra.ddenglishsong.ui.MainActivity
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The mine tab without history when the recommendations fail or are empty (a server with no videos). */
class MineNoRecommendTest : AppTest() {

    companion object {
        @JvmStatic
        @BeforeClass
        fun serverWithoutVideos() {
            val file = File("target/mine-no-videos.json").apply { parentFile.mkdirs() }
            // The replace needs the exact text "videos_per_album": 25. If the stub's spacing or
            // value differs, nothing is replaced and the server keeps its videos.
            file.writeText(File("stubs/server/data.json").readText().replace("\"videos_per_album\": 25", "\"videos_per_album\": 0"))
            val url = "http://localhost:${ApiServer.start(file)}/api/"
            listOf("api.base.url", "ads.base.url", "analytics.base.url").forEach { System.setProperty(it, url) }
        }
    }

    private fun mineShows(panel: Int) {
        val main = launch(MainActivity::class.java).get()
        main.findViewById<View>(R.id.btn_phone_main_profile).performClick()
        // findViewById can return null until the tab is inflated, which is why the null-safe check
        // is polled.
        waitFor { main.findViewById<View>(panel)?.visibility == View.VISIBLE }
    }

    @Test
    fun aFailedAnswerShowsTheErrorViewAndAnEmptyOneTheNoRecommendationView() {
        agree()
        HistoryHelper.loadData()
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = manager.activeNetworkInfo
        // With no active network the recommendation load fails, so the error panel shows.
        shadowOf(manager).setActiveNetworkInfo(null)
        mineShows(R.id.clError)
        // With the network back, the request reaches the server and gets an empty list, which
        // shows the no-recommendation panel.
        shadowOf(manager).setActiveNetworkInfo(online)
        mineShows(R.id.clNoRecommend)
    }
}
