/*
 * Walks the feedback screen opened from the mine tab: first the empty list, then 25 submitted
 * feedbacks paged 20 at a time with SmartRefreshLayout's load more. Going offline makes one load
 * fail without moving on to the next page. A posted FeedbackEvent reloads the first page, and load
 * more continues from there.
 */
package com.dalnotra.ddenglishsong.setting

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.api.model.FeedbackBean
import com.dalnotra.ddenglishsong.app.FeedbackEvent
import com.dalnotra.ddenglishsong.testing.AppTest
import com.dalnotra.ddenglishsong.ui.MainActivity
import com.dalnotra.ddenglishsong.ui.mine.feedback.FeedbackActivity
import com.dalnotra.ddenglishsong.ui.mine.feedback.FeedbackListAdapter
import com.dalnotra.ddenglishsong.ui.mine.feedback.SubmitFeedbackModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The feedback list of this device: empty view, pages of 20, load more, reload after a new feedback. */
class FeedbackListTest : AppTest() {

    @Test
    fun feedbackIsListedTwentyAtATimeAndAPageThatFailedIsAskedAgain() {
        agree()
        val main = launch(MainActivity::class.java).get()
        main.findViewById<View>(R.id.btn_phone_main_profile).performClick()
        idle()
        main.findViewById<View>(R.id.tvFeedback).performClick()
        val started = nextStarted(main)
        // The started intent is kept so the same screen can be launched again after feedback is
        // submitted.
        val empty = launch(FeedbackActivity::class.java, started).get()
        waitFor { empty.findViewById<View>(R.id.no_data_view).visibility == View.VISIBLE }
        // Q0 to Q24 are submitted through the app's own model, each one awaited so their order is
        // fixed.
        repeat(25) { n -> await(SubmitFeedbackModel().submitFeedback(FeedbackBean().apply { question = "Q$n" })) }

        val feedback = launch(FeedbackActivity::class.java, started).get()
        val list = feedback.findViewById<RecyclerView>(R.id.feedback_list_rv)
        val more = feedback.findViewById<SmartRefreshLayout>(R.id.feedback_refresh_layout)
        waitFor { list.adapter!!.itemCount == 20 }
        assertEquals(View.GONE, feedback.findViewById<View>(R.id.no_data_view).visibility)
        // Offline the next page fails: loading stops, and the same page is asked for next time.
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Kept so that the same network info can be restored afterwards.
        val online = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(null)
        more.autoLoadMore()
        // The error layout shows and the refresh state returns to None, which means loading has
        // stopped.
        waitFor { feedback.findViewById<View>(R.id.statue_layout_container).visibility == View.VISIBLE && more.state == RefreshState.None }
        shadowOf(manager).setActiveNetworkInfo(online)
        more.autoLoadMore()
        // Back online, the retry brings the second page, 5 more rows, 25 in all.
        waitFor { list.adapter!!.itemCount == 25 && more.state == RefreshState.None }
        // Newest first, the second page after the first.
        assertEquals((24 downTo 0).map { "Q$it" }, (list.adapter as FeedbackListAdapter).data.map { it.question })
        // A new feedback reloads the first page, and load more goes on from there.
        await(SubmitFeedbackModel().submitFeedback(FeedbackBean().apply { question = "Q25" }))
        EventBus.getDefault().post(FeedbackEvent())
        // After the reload only the first 20 of the 26 show; load more then adds the remaining 6.
        waitFor { list.adapter!!.itemCount == 20 && more.state == RefreshState.None }
        more.autoLoadMore()
        waitFor { list.adapter!!.itemCount == 26 }
    }
}
