/*
 * Checks that once the device is offline, album pages fetched earlier come from the network cache,
 * while a category never fetched fails with an ApiException coded 504.
 */
package com.dalnotra.ddenglishsong.net

import android.net.ConnectivityManager
import com.dalnotra.corelib.net.response.ApiException
import com.dalnotra.ddenglishsong.testing.AppTest
import com.dalnotra.ddenglishsong.ui.video.watch.category.CategoryModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** One test: the network layer keeps the context of the first App of the process. */
class OfflineCacheTest : AppTest() {

    @Test
    fun offlineThePagesSeenBeforeComeFromTheCacheAndOthersFail() {
        val albums = { category: Int -> await(CategoryModel().queryAlbums(category, 0)) }
        albums(3).getOrThrow()
        // With no active network info, the app sees no connection from this point on.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(listOf(201, 202), albums(3).getOrThrow().map { it.id })
        assertEquals("504", (albums(4).exceptionOrNull() as ApiException).code)
    }
}
