package com.dalnotra.ddenglishsong.util

import android.app.Application
import android.os.Build

/**
 * Huawei's framework limits how many broadcast receivers an app may register unless the app is
 * on its white list; this puts the app on that list. Other devices are left alone.
 */
object LoadedApkHuaWei {

    @JvmStatic
    fun hookHuaWeiVerifier(application: Application) {
        if (!Build.MANUFACTURER.equals("huawei", ignoreCase = true)) return
        try {
            val loadedApkField = Application::class.java.getDeclaredField("mLoadedApk")
            loadedApkField.isAccessible = true
            val loadedApk = loadedApkField.get(application) ?: return
            val resourceField = loadedApk.javaClass.getDeclaredField("mReceiverResource")
            resourceField.isAccessible = true
            val receiverResource = resourceField.get(loadedApk) ?: return
            val whiteListField = receiverResource.javaClass.getDeclaredField("mWhiteList")
            whiteListField.isAccessible = true
            @Suppress("UNCHECKED_CAST")
            val whiteList = whiteListField.get(receiverResource) as? MutableList<String> ?: return
            if (!whiteList.contains(application.packageName)) whiteList.add(application.packageName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
