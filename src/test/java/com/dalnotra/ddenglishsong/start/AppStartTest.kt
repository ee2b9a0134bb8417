/*
 * Checks what the application sets up when it is created and what waits for the user agreement.
 * Each test starts from a fresh install, with the local API server as backend.
 */
package com.dalnotra.ddenglishsong.start

import com.dalnotra.ddenglishsong.Initialization
import com.dalnotra.ddenglishsong.api.RetrofitHelper
import com.dalnotra.ddenglishsong.db.LocalDatabaseHelper
import com.dalnotra.ddenglishsong.testing.AppTest
import com.dalnotra.ddenglishsong.util.MYAdUtil
import com.dalnotra.ddenglishsong.util.StorageUtils
import com.dalnotra.videoplayerlib.DalnoTraVideoViewManager
import com.dalnotra.videoplayerlib.cache.DalnoTraProxyCacheManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AppStartTest : AppTest() {

    @Test
    fun appCreatedUnderItsIdSetsUpCrashHandlingNetworkCacheAndDatabase() {
        // The install id differs from the package of the code.
        assertEquals("com.lorvevia.english", app.packageName)
        // The crash handler is recognized by the package prefix of its class, not by a type.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler()!!.javaClass.name.startsWith("com.blankj"))
        assertEquals(0L, LocalDatabaseHelper.helper.videoDAO.countOf())
        assertNotNull(DalnoTraVideoViewManager.getVideoCacheProxy(app, DalnoTraProxyCacheManager.VIDEO_PROXY))
        // A real request to the local server through the app's response handler; an error or an
        // empty list fails.
        assertTrue(await(RetrofitHelper.api().getHotVideoAlbum(3).compose(RetrofitHelper.apiObservableHandle())).getOrThrow().isNotEmpty())
    }

    @Test
    fun sdksStartOnlyAfterTheUserAgreement() {
        // Until the agreement is stored, creating the application leaves the ad manager unset.
        assertNull(MYAdUtil.myAdManger)
        agree()
        Initialization.init(app)
        assertNotNull(MYAdUtil.myAdManger)
    }

    @Test
    fun freeSpaceOfTheInternalFallbackDirectoryIsMeasured() {
        // The cache directory here has no "/Android/data" in its path.
        assertTrue(StorageUtils.sDAvailableSize > 150L * 1024 * 1024)
    }
}
