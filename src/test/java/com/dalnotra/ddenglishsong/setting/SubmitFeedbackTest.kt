/*
 * Drives the feedback flow through real activities, each built from the intent the one before it
 * started. The profile tab of the main screen opens the feedback list, and the list's add button
 * opens the submit form. One test checks how the text fields and the gender choice enable the
 * submit button. The other picks a generated photo, fails once while offline, then sends against
 * the local API server and checks the reloaded list and the uploaded image.
 */
package com.dalnotra.ddenglishsong.setting

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.testing.AppTest
import com.dalnotra.ddenglishsong.ui.MainActivity
import com.dalnotra.ddenglishsong.ui.mine.feedback.FeedbackActivity
import com.dalnotra.ddenglishsong.ui.mine.feedback.FeedbackListAdapter
import com.dalnotra.ddenglishsong.ui.mine.feedback.SubmitFeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

/** Sending feedback from the feedback list: the form, pictures, success and failure. */
class SubmitFeedbackTest : AppTest() {

    /**
     * Set by form() and read after the form has finished, to see the reloaded list.
     */
    private lateinit var list: FeedbackActivity

    /**
     * Agrees first so the agreement dialog does not cover the main screen. The idle() after the
     * profile tab click lets the tab switch settle before tvFeedback is looked up.
     */
    private fun form(): SubmitFeedbackActivity {
        agree()
        val main = launch(MainActivity::class.java).get()
        main.findViewById<View>(R.id.btn_phone_main_profile).performClick()
        idle()
        main.findViewById<View>(R.id.tvFeedback).performClick()
        list = launch(FeedbackActivity::class.java, nextStarted(main)).get()
        list.findViewById<View>(R.id.add_feedback_ly).performClick()
        return launch(SubmitFeedbackActivity::class.java, nextStarted(list)).get()
    }

    /**
     * Sets the text in one call; the counter and button states checked afterwards follow from it.
     */
    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /**
     * Returns the view rather than its state, so each assertion reads isEnabled or isClickable at
     * that moment.
     */
    private fun submit(a: Activity) = a.findViewById<TextView>(R.id.submit_info_btn)

    @Test
    fun submitIsEnabledOnlyWhenContentPhoneNameAndGenderAreSet() {
        val form = form()
        type(form, R.id.feedback_content_editor, "Hello")
        // The counter shows the content length over the limit: "Hello" has 5 characters, giving
        // 5/1000.
        assertEquals("5/1000", form.findViewById<TextView>(R.id.editor_num_tv).text.toString())
        type(form, R.id.phone_num_editor, "13800000000")
        type(form, R.id.user_name_editor, "Mum")
        // Content, phone and name are filled but no gender is chosen yet, so the button stays
        // disabled.
        assertFalse(submit(form).isEnabled)
        form.findViewById<View>(R.id.women_gender_tv).performClick()
        assertTrue(submit(form).isEnabled)
        // A name made of one space counts as missing and disables the button again.
        type(form, R.id.user_name_editor, " ")
        assertFalse(submit(form).isEnabled)
    }

    @Test
    fun aPictureIsCompressedAndUploadedWithTheFeedbackAndAFailureAllowsSendingAgain() {
        val form = form()
        type(form, R.id.feedback_content_editor, "The song stops")
        type(form, R.id.phone_num_editor, "13800000000")
        type(form, R.id.user_name_editor, "Dad")
        form.findViewById<View>(R.id.man_gender_tv).performClick()
        // A photo picked from the gallery.
        val photo = File(app.cacheDir, "photo.png").also { ImageIO.write(BufferedImage(3000, 2000, BufferedImage.TYPE_INT_RGB), "png", it) }
        // Picking a picture needs storage access; granting both permissions up front means the
        // click asks for nothing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The first tile of the still empty picture grid is clicked, which opens the system
        // picker.
        form.findViewById<RecyclerView>(R.id.feedback_pic_rv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        // The picker intent is read back and answered with the 3000x2000 file's Uri, as a gallery
        // would answer.
        val pick = shadowOf(form).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        idle()
        // Offline the sending fails and the button can be used again.
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Kept so the connection can be restored for the second attempt.
        val online = manager.activeNetworkInfo
        // A null active network means the device is offline.
        shadowOf(manager).setActiveNetworkInfo(null)
        submit(form).performClick()
        // The button is not clickable while sending; it becoming clickable again marks the end of
        // the failed attempt, and the form must still be open.
        waitFor { submit(form).isClickable }
        assertFalse(form.isFinishing)
        shadowOf(manager).setActiveNetworkInfo(online)
        submit(form).performClick()
        // On success the form finishes and toasts its thanks.
        waitFor { form.isFinishing }
        assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast())
        // The list reloads with the new feedback; its picture was uploaded compressed.
        waitFor { list.findViewById<RecyclerView>(R.id.feedback_list_rv).adapter!!.itemCount == 1 }
        val sent = (list.findViewById<RecyclerView>(R.id.feedback_list_rv).adapter as FeedbackListAdapter).data.single()
        assertEquals("The song stops", sent.question)
        // The image URL is fetched from the local server, so these are the bytes the app uploaded.
        val uploaded = URL(sent.image_list.single()).readBytes()
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), uploaded.take(2)) // JPEG
        // 3000x2000 comes back as 750x500: each side is divided by 4, keeping the 3:2 ratio.
        assertEquals(750 to 500, ImageIO.read(uploaded.inputStream()).let { it.width to it.height })
    }
}
