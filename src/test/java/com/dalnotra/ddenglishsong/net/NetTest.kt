/*
 * Calls the app's network models against ApiServer and checks the parsed models, the server's
 * error messages, PreLoadInfoManager's request sharing and reuse, and the update check. ok() waits
 * on an Observable through the base class's await and throws on failure, so a failed request fails
 * the test at that call. The top-level updateDialogs drives the main screen's launch for whichever
 * AppTest it is given.
 */
package com.dalnotra.ddenglishsong.net

import android.Manifest
import com.dalnotra.corelib.net.response.ApiException
import com.dalnotra.ddenglishsong.api.model.FeedbackBean
import com.dalnotra.ddenglishsong.api.model.PlayInfo
import com.dalnotra.ddenglishsong.api.util.PreLoadInfoManager
import com.dalnotra.ddenglishsong.testing.ApiServer
import com.dalnotra.ddenglishsong.testing.AppTest
import com.dalnotra.ddenglishsong.ui.MainActivity
import com.dalnotra.ddenglishsong.ui.mine.feedback.FeedbackModel
import com.dalnotra.ddenglishsong.ui.mine.feedback.SubmitFeedbackModel
import com.dalnotra.ddenglishsong.ui.video.search.SearchModel
import com.dalnotra.ddenglishsong.ui.video.watch.VideoModel
import com.dalnotra.ddenglishsong.ui.video.watch.album.VideoAlbumModel
import com.dalnotra.ddenglishsong.ui.video.watch.category.CategoryModel
import com.dalnotra.ddenglishsong.view.UpdateDialog
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class NetTest : AppTest() {

    private fun <T : Any> ok(observable: Observable<T>): T = await(observable).getOrThrow()

    @Test
    fun servicesAnswerWithTheServersDataInTheAppsModels() {
        // queryAlbums(2, 0) asks for two albums from offset 0.
        assertEquals(listOf(101, 102), ok(CategoryModel().queryAlbums(2, 0)).map { it.id })
        // The last page of an album holds what is left after the offset.
        assertEquals((10121..10125).toList(), ok(VideoAlbumModel().getVideos(101, 20, 20)).map { it.id })
        assertEquals(listOf("Nursery Rhymes"), ok(SearchModel().searchAlbumByKeyWord("rhymes")).map { it.name })
        assertEquals(listOf(10101), ok(SearchModel().searchVideoByKeyWord("twinkle", 0)).map { it.id })

        var info: PlayInfo? = null
        // The error callback rethrows, so a failed load cannot go unnoticed.
        PreLoadInfoManager("hd").load(10101, { info = it }, { throw it })
        waitFor { info != null }
        // The media URL is on the same host: the base URL with api/ replaced by
        // media/video/10101.wav.
        assertEquals(ApiServer.baseUrl.replace("api/", "media/video/10101.wav"), info!!.sections!![0].url)

        // A posted feedback (a success without data) is in the device's feedback list.
        ok(SubmitFeedbackModel().submitFeedback(FeedbackBean().apply { question = "No sound" }))
        assertEquals(listOf("No sound"), ok(FeedbackModel().getFeedbackList(1, 20)).data.map { it.question })
    }

    @Test
    fun anErrorReplyReachesOnErrorWithTheServersMessage() {
        val error = await(VideoAlbumModel().getVideos(999, 0, 20)).exceptionOrNull()
        assertEquals("album 999 not found", (error as ApiException).message)

        // Only the gender argument varies between the two calls.
        fun device(gender: String) = await(VideoModel().submitBabyInfo("brand", "arm64", "key", "device-1",
            "model", "osc", "35", "2.2.5", "1577836800", gender))
        // The server rejects "9" with its own message.
        assertEquals("bad parameter gender/birthday", device("9").exceptionOrNull()!!.message)
        assertTrue(device("1").isSuccess)
    }

    @Test
    fun aPlayInfoIsRequestedOnceAndGoesToTheLatestCaller() {
        val preload = PreLoadInfoManager("hd")
        var first = 0
        var second: PlayInfo? = null
        preload.load(10102, { first++ }, { throw it })
        preload.load(10102, { second = it }, { throw it })
        waitFor { second != null }
        // Two loads for the same id were made before any answer, and only the latest callback
        // received it, so the first counter stays 0.
        assertEquals(0, first)
        // Answered at once from what was loaded.
        var third: PlayInfo? = null
        preload.load(10102, { third = it }, { throw it })
        // assertSame right after the call, with no wait, shows the answer is delivered
        // synchronously and is the very object loaded before.
        assertSame(second, third)
    }

    @Test
    fun theUpdateCheckOffersNothingWhenTheServerHasTheAppsVersion() {
        assertTrue(updateDialogs(this).isEmpty())
    }
}

/**
 * Starts the main screen as after the agreement, with the update check's request done before the
 * screen settles, and returns the update dialogs shown.
 */
fun updateDialogs(test: AppTest): List<UpdateDialog> {
    // The user agrees first, so the main screen runs its startup work, including the update check.
    test.agree()
    // The phone-state permission is granted before launch, so the screen finds it already held.
    shadowOf(test.app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
    // The trampoline scheduler runs io work on the calling thread, so the update request completes
    // within launch.
    RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    try {
        test.launch(MainActivity::class.java)
    } finally {
        // The reset runs in finally, so later tests get the normal schedulers even if launch
        // throws.
        RxJavaPlugins.reset()
    }
    // Only the UpdateDialogs still showing are returned.
    return ShadowDialog.getShownDialogs().filterIsInstance<UpdateDialog>().filter { it.isShowing }
}
