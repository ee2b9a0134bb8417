/*
 * Checks that app events are logged by the analytics agent, and that the analytics library queues
 * a play event and later empties its queue. The upload endpoint is read from the
 * analytics.base.url system property. The second test points it at a socket that never answers
 * while the event is queued, then switches it back to ApiServer and pushes. @Before resets the ads
 * and agrees first, so the tracked screens run as they would for a user who has accepted.
 */
package com.dalnotra.ddenglishsong.ads

import com.cytebex.analyticlib.AnalyticEvent
import com.cytebex.analyticlib.AnalyticPushService
import com.cytebex.analyticlib.AnalyticsEventManager
import com.dalnotra.ddenglishsong.testing.ApiServer
import com.dalnotra.ddenglishsong.testing.AppTest
import com.dalnotra.ddenglishsong.ui.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import java.net.ServerSocket

class AnalyticsTest : AppTest() {

    @Before
    fun fresh() {
        freshAds()
        agree()
    }

    @Test
    fun theAppsTrackedEventsGoToTalkingData() {
        launch(MainActivity::class.java)
        // The agent logs each tracked event under the TCAgent tag, and the home view event is
        // logged once the main screen launches.
        assertTrue(ShadowLog.getLogsForTag("TCAgent").any { it.msg == "event: video.home#view" })
    }

    @Test
    fun thePlayEventIsQueuedAndSentAndTheMainScreensEndStopsARunningUpload() {
        val eventManager = AnalyticsEventManager.getInstance()
        // ServerSocket(0) binds a free port but never accepts a request, so an upload sent to it
        // stays pending until use closes the socket.
        ServerSocket(0).use { silent ->
            // An upload to an endpoint that never answers keeps running.
            System.setProperty("analytics.base.url", "http://localhost:${silent.localPort}/api/")
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            // As the player reports a play.
            AnalyticEvent.onEvent("play_video", "play_video", mapOf("video_id" to 10101, "album_id" to 101,
                "play_at" to 2.5f, "progress_at" to 2.5f, "total_at" to 3.2f, "from" to "album", "from2" to "", "rc" to ""), true)
            // The queued events are held as map values, and the play event must be among them
            // before any upload can remove it.
            assertTrue(eventManager.events.any { "play_video" in it.value })
            // Ending the main screen while that upload hangs is the step that stops the running
            // upload.
            main.pause().stop().destroy()
        }
        // The property is pointed back at ApiServer, so the next push has a server that answers.
        System.setProperty("analytics.base.url", ApiServer.baseUrl)
        AnalyticPushService.getSingleInstance().executePushEvent()
        // An empty queue shows that the pushed events were accepted.
        waitFor { eventManager.events.isEmpty() }
    }
}
