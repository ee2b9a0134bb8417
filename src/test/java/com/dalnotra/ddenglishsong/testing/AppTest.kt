package com.dalnotra.ddenglishsong.testing

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalnotra.ddenglishsong.App
import com.dalnotra.ddenglishsong.api.model.Device
import com.dalnotra.ddenglishsong.app.allPlayDurationOpenRest
import com.dalnotra.ddenglishsong.app.isNoWifiFirstShow
import com.dalnotra.ddenglishsong.db.HistoryHelper
import com.dalnotra.ddenglishsong.db.LocalDatabaseHelper
import com.dalnotra.ddenglishsong.util.MYAdUtil
import com.dalnotra.ddenglishsong.util.Preferences
import com.dalnotra.myadsdk.helper.AdsHelper
import com.dalnotra.myadsdk.util.SpUtil
import com.dalnotra.videoplayerlib.DalnoTraVideoViewManager
import io.reactivex.Observable
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import java.time.Duration

/**
 * Base of the app's tests: App comes from the manifest, the app talks to the local API server,
 * and each test starts from a fresh install (the app's singletons are dropped after each test,
 * as a new process would).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
abstract class AppTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun server() = ApiServer.use()
    }

    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** The device's storage: 8 GiB with 4 GiB free (the host's part; StatFs reads nothing here otherwise). */
    @Before
    fun storage() = ShadowStatFs.registerStats("/", 1 shl 21, 1 shl 20, 1 shl 20)

    @After
    fun freshInstall() {
        listOf(Preferences::class.java to "preferences", LocalDatabaseHelper::class.java to "helper",
            SpUtil::class.java to "spUtil", AdsHelper::class.java to "instance").forEach { (cls, name) ->
            cls.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        MYAdUtil.myAdManger = null
        Device.current = null
        HistoryHelper.albums.clear()
        HistoryHelper.videos.clear()
        // The cache proxy is made again over the next install's folder.
        DalnoTraVideoViewManager.proxyCacheManager.proxys.clear()
        isNoWifiFirstShow = true
        allPlayDurationOpenRest = 0
    }

    /** The device's active connection (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE), or none. */
    fun network(type: Int?) = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
        type?.let { ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, it, 0, true, NetworkInfo.State.CONNECTED) })

    fun agree() = Preferences.getPreferences().setBooleanByKey("key_user_agreement", true)

    fun <A : Activity> launch(cls: Class<A>, intent: Intent? = null): ActivityController<A> =
        Robolectric.buildActivity(cls, intent).setup().also { idle() }

    /** Runs the main looper while background work (network, database) goes on, for the given time. */
    fun idle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    fun waitFor(timeoutMillis: Long = 8000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
            idle(50)
        }
    }

    /** The first item of the observable, or its error, running the main looper meanwhile. */
    fun <T : Any> await(observable: Observable<T>): Result<T> {
        var result: Result<T>? = null
        observable.subscribe({ if (result == null) result = Result.success(it) }, { result = Result.failure(it) })
        waitFor { result != null }
        return result!!
    }

    /** The texts of the visible text views under the view. */
    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        return if (view is ViewGroup) own + (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else own
    }

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity
}
