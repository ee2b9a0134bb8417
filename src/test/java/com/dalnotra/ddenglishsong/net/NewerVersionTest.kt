/*
 * Tests the update check against a stub API server that reports a newer latest version. Before any
 * test runs, newerServer copies the stub data with version 2.3.0, starts ApiServer on the copy and
 * points the api, ads and analytics base urls at it. Each test then reads the dialogs collected by
 * updateDialogs.
 */
package com.dalnotra.ddenglishsong.net

import com.dalnotra.ddenglishsong.testing.ApiServer
import com.dalnotra.ddenglishsong.testing.AppTest
import com.dalnotra.ddenglishsong.util.Preferences
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import java.io.File

/** Against a server whose latest version is newer than the app's. */
class NewerVersionTest : AppTest() {

    companion object {
        @JvmStatic
        @BeforeClass
        fun newerServer() {
            val data = JSONObject(File("stubs/server/data.json").readText())
            data.getJSONObject("latest_version").put("version", "2.3.0")
            // The edited copy goes under target so the shared stub file stays as it is, and mkdirs
            // creates the folder on a clean build.
            val file = File("target/newer-version-data.json").apply { parentFile.mkdirs(); writeText(data.toString()) }
            val url = "http://localhost:${ApiServer.start(file)}/api/"
            listOf("api.base.url", "ads.base.url", "analytics.base.url").forEach { System.setProperty(it, url) }
        }
    }

    @Test
    fun theUpdateCheckOffersTheNewerVersion() {
        val dialog = updateDialogs(this).single()
        assertTrue(texts(dialog.window!!.decorView).contains("V2.3.0"))
    }

    @Test
    fun withinTwoDaysOfARefusedPermissionTheUpdateCheckStillRuns() {
        // A permission refusal recorded just now must still leave exactly one update dialog.
        Preferences.getPreferences().setRequestPermissionTime(System.currentTimeMillis())
        assertEquals(1, updateDialogs(this).size)
    }
}
