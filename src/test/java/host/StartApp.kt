/*
 * Drives the app from its launcher intent the way a device start would, for at most two
 * activities. Robolectric builds and sets up each one, gives it three seconds of looper and
 * background time, and then dumps it as texts and a PNG. The activity it started next becomes the
 * following step. ApiServer.use runs once before the test.
 */
package host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalnotra.ddenglishsong.testing.ApiServer
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The app's host here: creates App from the manifest, launches the launcher activity as Android
 * would, lets the splash run into the main screen, and for each screen it reaches prints the
 * visible texts and saves a PNG under target/screens/.
 */
@RunWith(org.robolectric.RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class StartApp {

    companion object {
        @JvmStatic
        @BeforeClass
        fun server() = ApiServer.use()
    }

    @Test
    fun start() {
        // The device's storage: 8 GiB with 4 GiB free.
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 shl 21, 1 shl 20, 1 shl 20)
        val context = RuntimeEnvironment.getApplication()
        var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
        var step = 0
        // Two steps cover the launcher activity and the one it opens. A null intent, whether
        // nothing was started or the package has no launcher, ends the loop sooner.
        while (intent != null && step < 2) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            // setup runs create, start and resume and makes the activity visible, so it has views
            // to dump.
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            run(Duration.ofSeconds(3))
            show(activity, ++step)
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    /** Lets the main looper run the given time while background work (network) completes. */
    private fun run(time: Duration) {
        // Runs by wall clock: each round moves the looper's clock 100 ms and then sleeps 50 ms of
        // real time. Three seconds therefore give at most 60 rounds, up to about 6 s of looper
        // time.
        val end = System.currentTimeMillis() + time.toMillis()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    private fun show(activity: Activity, step: Int) {
        println("== ${activity.javaClass.name}")
        val screens = mutableListOf(activity.window.decorView)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { screens.add(it.window!!.decorView) }
        val texts = mutableListOf<String>()
        screens.forEach { collectTexts(it, texts) }
        texts.forEach { println("   $it") }
        val root = activity.window.decorView
        // An activity not yet laid out has width 0; 1080 by 1920 is the full 360dp by 640dp screen
        // at xxhdpi (3x).
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        screens.forEach { view ->
            canvas.save()
            // Dialogs are drawn centred and the activity at the origin: a 900-pixel-wide dialog on
            // a 1080-pixel bitmap starts at x 90.
            canvas.translate(((width - view.width) / 2).toFloat().takeIf { view !== root } ?: 0f,
                ((height - view.height) / 2).toFloat().takeIf { view !== root } ?: 0f)
            view.draw(canvas)
            canvas.restore()
        }
        val file = File("target/screens/$step-${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        // PNG is lossless, so the quality of 100 is ignored.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (screen saved to ${file.path})")
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        // A view that is not VISIBLE hides its whole subtree, so its children's texts are skipped
        // too.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
