package com.dalnotra.ddenglishsong.watch

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.testing.AppTest
import com.dalnotra.ddenglishsong.ui.MainActivity
import com.dalnotra.ddenglishsong.ui.video.videoplayer.VideoPlayerActivity
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import org.junit.Assert.assertEquals

/** Steps of the watch and search tests: the app's main screen on Wi-Fi, its tab pages, the player's start. */
abstract class WatchSteps : AppTest() {

    /** Starts the main screen (agreement accepted) as a new process on Wi-Fi would, and waits for the category tabs. */
    fun mainScreen(): MainActivity {
        agree()
        network(ConnectivityManager.TYPE_WIFI)
        return launch(MainActivity::class.java).get().also { main -> waitFor { pager(main).adapter != null } }
    }

    fun pager(main: Activity): ViewPager = main.findViewById(R.id.content_view_page)

    /** The list of the watch tab's page i. */
    fun pageList(main: Activity, i: Int): RecyclerView =
        (pager(main).adapter as FragmentPagerItemAdapter).getPage(i).requireView().findViewById(R.id.video_album_rv)

    /** Taps the view and returns the extras of the player start it made. */
    fun play(view: View, from: Activity): Bundle {
        view.performClick()
        idle()
        val intent = nextStarted(from)!!
        assertEquals(VideoPlayerActivity::class.java.name, intent.component!!.className)
        return intent.extras!!
    }
}
