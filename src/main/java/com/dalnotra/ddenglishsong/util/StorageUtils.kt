/*
 * Picks a per-app directory for downloaded media, on primary storage or a secondary volume, and
 * reports free space, folder sizes and the list of storage volumes. getFileDirectory branches on
 * the API level: from KITKAT on it uses getExternalFilesDirs, and below that it calls hidden
 * StorageManager methods by reflection and builds the path by hand. It then creates the directory
 * and, if that fails, falls back to the app Movies directory and finally to filesDir.
 * getSDAvailableSize trims that path to its volume root before reading StatFs. hasSdcard caches,
 * for the life of the object, whether storagePaths found more than one volume.
 */
package com.dalnotra.ddenglishsong.util

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.storage.StorageManager
import android.text.TextUtils
import com.dalnotra.commonlib.app.BaseApp
import java.io.File
import java.text.DecimalFormat
import java.util.Scanner

object StorageUtils {
    /**
     * Read once when the object is created, and used to choose between the two directory
     * strategies.
     */
    private val osNum = Build.VERSION.SDK_INT
    const val MOVIES_DIRECTORY = "Movies"

    /** 预警最少大小150M  */
    const val LOW_SD_AVAILABLE_SIZE_ALERT_LIMIT = 150 * 1024 * 1024

    /**
     * Null until hasSdcard() first runs and never refreshed after that, so a volume mounted later
     * does not change the answer.
     */
    private var hasSdcard: Boolean? = null

    /**
     * Same result as getAvailableSize(): free bytes on the volume that holds the Movies directory,
     * using the application context.
     */
    val sDAvailableSize: Long
        get() {
            val context = BaseApp.getContext()
            return getSDAvailableSize(context, MOVIES_DIRECTORY)
        }

    /**
     * JvmOverloads gives Java callers a two-argument form in which forceSdcard is null, so the
     * user preference decides the volume.
     */
    @JvmOverloads
    fun getSDAvailableSize(
        context: Context, directory: String,
        forceSdcard: Boolean? = null
    ): Long {
        var path: String? = null
        try {
            // Any exception, including the NullPointerException thrown when no directory resolves,
            // makes this method return 0 rather than propagate.
            path = getFileDirectory(context, directory, forceSdcard)
            if (path ==null) {
                throw NullPointerException()
            }
            // Cuts off the app-specific suffix so free space is measured at the volume root, e.g.
            // "/storage/emulated/0/Android/data/pkg/Movies" becomes "/storage/emulated/0". A path
            // without the marker (the internal fallback) is measured as it is.
            val index = path.indexOf("/Android/data")
            if (index >= 0) path = path.substring(0, index)
            return getPathAvailableSize(context, path)
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }

    }

    /**
     * Both values are widened to Long before multiplying so the product cannot overflow Int; e.g.
     * 1,000,000 free blocks of 4096 bytes give 4,096,000,000 bytes, which is beyond Int range.
     */
    private fun getPathAvailableSize(context: Context,path: String?): Long {
        var stat = StatFs(path)
        if (path == null) {
            stat = StatFs(Environment.getExternalStorageDirectory().path)
        }
        val blockSize = stat.blockSize.toLong()
        val availableBlocks = stat.availableBlocks.toLong()
        return availableBlocks * blockSize
    }

    /**
     * Java-facing overload: the !! operators throw NullPointerException for a null context or
     * directory, and forceSdcard is passed as null.
     */
    fun getFileDirectory(context: Context?, directory: String?): String? {
        return getFileDirectory(context!!, directory!!, null)
    }

    /**
     * 获取下载目录
     *
     * 按配置选择内置存储或 SD 卡，目录不可用时依次退回到默认目录和应用内部目录
     *
     * @param context
     * @return
     */
    fun getFileDirectory(
        context: Context, directory: String,
        forceSdcard: Boolean?
    ): String? {
        var fileDirectory: String? = null
        if (osNum >= Build.VERSION_CODES.KITKAT) {
            fileDirectory = getFileDirectorySDKUp19(context, directory, forceSdcard)
        } else {
            fileDirectory = getFileDirectorySDKUnder19(context, directory, forceSdcard)
        }
        // Here mounted means the directory already exists or mkdirs succeeded; mkdirs returns
        // false when creation fails.
        var mounted = false
        if (!TextUtils.isEmpty(fileDirectory)) {
            val file = File(fileDirectory)
            if (!file.exists()) {
                mounted = file.mkdirs()
            } else {
                mounted = true
            }
        }
        // When primary external storage is not mounted, getFileDirectoryDefault hands back the
        // path it was given, so a non-empty path that could not be created is returned unchanged.
        if (!mounted || TextUtils.isEmpty(fileDirectory)) {
            fileDirectory = getFileDirectoryDefault(context, fileDirectory)
        }
        // Last resort: internal filesDir, which does not depend on external storage.
        if (TextUtils.isEmpty(fileDirectory)) {
            context.filesDir?.let {
                fileDirectory = it.path
            }
        }
        return fileDirectory
    }

    /**
     * getExternalFilesDirs returns one entry per volume, with index 0 the primary volume and null
     * for a volume that is unavailable. Index 1 is used only when there are at least two entries
     * and it is non-null; forceSdcard true or false overrides the download-to-sdcard preference.
     */
    private fun getFileDirectorySDKUp19(
        context: Context,
        directory: String,
        forceSdcard: Boolean?
    ): String? {
        var fileDirectory: String? = null
        try {
            /*获取所有的外部存储文件*/
            val externalFilesDirs = context.getExternalFilesDirs(directory)
            if (externalFilesDirs.size >= 2 && externalFilesDirs[1] != null) {
                if (forceSdcard == null) {
                    val preferences = Preferences.getPreferences()
                    // 下载时，根据用户配置绑定下载目录
                    fileDirectory = if (preferences.isDownloadToSdcard)
                        externalFilesDirs[1].toString()
                    else
                        externalFilesDirs[0].toString()

                } else {
                    fileDirectory = if (forceSdcard)
                        externalFilesDirs[1].toString()
                    else
                        externalFilesDirs[0].toString()
                }
            }
            // 获取外部文件为空时，直接绑定
            if (TextUtils.isEmpty(fileDirectory) && externalFilesDirs[0] != null) {
                fileDirectory = externalFilesDirs[0].toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return fileDirectory
    }

    /**
     * For older API levels: calls the hidden getVolumePaths by reflection and builds
     * <volume>/Android/data/<package>/<directory>. The second volume is used only when it is
     * non-null, checkMounted reports it mounted, and the preference or forceSdcard asks for it;
     * otherwise the first volume is used.
     */
    private fun getFileDirectorySDKUnder19(
        context: Context,
        directory: String,
        forceSdcard: Boolean?
    ): String? {
        var sdFileDir: String? = null
        try {
            val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager

            // get the volume paths (which has their storage environment states) all in one array
            val method_volumePaths = storageManager.javaClass.getMethod("getVolumePaths")
            val volumePaths = method_volumePaths.invoke(storageManager) as Array<String?>

            if (volumePaths.size >= 2) {
                if (forceSdcard == null) {
                    // 下载时，根据用户配置绑定下载目录
                    if (volumePaths[1] != null && checkMounted(context, volumePaths[1]) && Preferences.getPreferences().isDownloadToSdcard) {
                        sdFileDir =
                            volumePaths[1] + File.separator + "Android/data" + File.separator + context.packageName + File.separator + directory
                    } else {
                        sdFileDir =
                            volumePaths[0] + File.separator + "Android/data" + File.separator + context.packageName + File.separator + directory
                    }
                } else {
                    if (volumePaths[1] != null && checkMounted(context, volumePaths[1]) && forceSdcard) {
                        sdFileDir =
                            volumePaths[1] + File.separator + "Android/data" + File.separator + context.packageName + File.separator + directory
                    } else {
                        sdFileDir =
                            volumePaths[0] + File.separator + "Android/data" + File.separator + context.packageName + File.separator + directory

                    }
                }
            }

            // Also covers an empty volume array, because sdFileDir stays empty. sDPath gives the
            // external storage directory, or the system root when that is not mounted.
            if (volumePaths.size == 1 || TextUtils.isEmpty(sdFileDir)) {
                val path = this.sDPath
                val packageName = context.packageName
                sdFileDir =
                    path + File.separator + "Android/data" + File.separator + packageName + File.separator + directory
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return sdFileDir
    }

    /**
     * Returns the app Movies directory on primary external storage when it is mounted, or null if
     * that call returns null or throws. When storage is not mounted, fallbackDirectory is returned
     * as given.
     */
    private fun getFileDirectoryDefault(context: Context, fallbackDirectory: String?): String? {
        var directory = fallbackDirectory
        if (mounted()) {
            try {
                val defaultCacheDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
                directory = if (defaultCacheDir != null) defaultCacheDir.path else null
            } catch (ig: Exception) {
                directory = null
                ig.printStackTrace()
            }

        }
        return directory

    }

    private val sDPath: String
        get() {
            if (mounted()) {
                return Environment.getExternalStorageDirectory().toString()
            } else {
                return Environment.getRootDirectory().toString()
            }
        }

    /**
     * SD卡是否挂载
     */
    private fun mounted(): Boolean {
        // True only for MEDIA_MOUNTED, so states such as read-only count as not mounted. An
        // exception also gives false.
        var mounted: Boolean
        try {
            mounted =
                    Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        } catch (e: Exception) {
            mounted = false
        }

        return mounted

    }

    /**
     * Asks the hidden getVolumeState by reflection. The result is true only when the returned
     * state equals MEDIA_MOUNTED; a null mountPoint or any reflective failure gives false.
     */
    fun checkMounted(context: Context, mountPoint: String?): Boolean {
        if (mountPoint == null) {
            return false
        }
        val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        var result = false
        try {
            val getVolumeState = storageManager.javaClass.getMethod(
                "getVolumeState",
                String::class.java
            )
            result = (getVolumeState.invoke(storageManager, mountPoint) as String) == Environment.MEDIA_MOUNTED
        } catch (e: Exception) {
            e.printStackTrace()
            result = false
        }

        return result
    }

    /**
     * 获取文件夹大小
     * @param folderPath
     */
    private fun getFolderSize(folderPath: String): Long {
        return getFolderSize(File(folderPath))
    }

    /**
     * Recursively sums file lengths. ignoreRegex is tested only against file names, so a matching
     * file counts 0 while directories are always walked. An exception inside a directory returns
     * the partial sum gathered so far for that directory.
     */
    private fun getFolderSize(file: File, ignoreRegex: Regex? = null): Long {
        var size: Long = 0
        try {
            if (file.isDirectory) {
                val files = file.listFiles()
                for (i in files.indices) {
                    size += getFolderSize(files[i], ignoreRegex)
                }
            } else {
                //去掉临时文件的容量
                size += if (ignoreRegex != null && ignoreRegex.containsMatchIn(file.name)) {
                    0
                } else file.length()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return size
    }

    @JvmStatic
    fun getAvailableSize(): Long {
        val context = BaseApp.getContext()
        return getSDAvailableSize(context, MOVIES_DIRECTORY)
    }

    /**
     * 获取缓存空间大小
     */
    @JvmStatic
    fun getTotalCacheSize(): Long {
        // The unescaped dot makes the pattern match any name ending in one character followed by
        // "download", such as "a.download" or "xdownload"; those files are left out of the total.
        return getFolderSize(File(getFileDirectory(BaseApp.getContext(), MOVIES_DIRECTORY)),Regex(".download$"))
    }

    /**
     * 获取图片缓存空间大小
     */
    @JvmStatic
    fun getCacheSize(): Long {
        try {
            val context = BaseApp.getContext()
            // Sums the image_manager_disk_cache folder under cacheDir; any exception gives 0.
            val cachePath = context.cacheDir.toString() + "/" + "image_manager_disk_cache"
            return getFolderSize(cachePath)
        } catch (e: Exception) {
            return 0L
        }

    }

    /**
     * 格式化单位
     *
     * @param bytes
     */
    private val decimalFormat = DecimalFormat("0.0")
    /**
     * Shows megabytes up to and including 1 GB and gigabytes above that, with one decimal digit.
     * For example, 524,288,000 bytes gives "500.0M", exactly 1024 MB gives "1024.0M", and
     * 1,610,612,736 bytes gives "1.5G". DecimalFormat uses the default locale's decimal separator.
     */
    fun formatBytes(bytes: Long): String {
        val mb: Float = bytes * 1.0f / 1024f / 1024f
        val gb = mb / 1024
        return if (gb <= 1) decimalFormat.format(mb) + "M" else decimalFormat.format(gb) + "G"
    }

    fun hasSdcard(): Boolean {
        if (hasSdcard != null) {
            return hasSdcard!!
        }
        val paths = this.storagePaths
        hasSdcard = paths.size > 1
        return hasSdcard!!
    }

    /**
     * From KITKAT on, lists the volume roots from getExternalFilesDirs and prefers the canonical
     * path when it differs from the absolute one. It then appends dev_mount entries from
     * vold.fstab: it takes the third space-separated field, drops any text from ':' onward, and
     * skips paths containing "usb", duplicates and unreadable directories.
     */
    val storagePaths: List<String>
        get() {
            val pathList = ArrayList<String>()
            if (osNum >= Build.VERSION_CODES.KITKAT) {
                val externalStorages = BaseApp.getContext().getExternalFilesDirs(null)

                for (i in externalStorages.indices) {
                    // A null entry means that volume is currently unavailable.
                    val dir = externalStorages[i] ?: continue
                    // Cuts off the app-specific suffix so the volume root is listed.
                    val rootIndex = dir.absolutePath.indexOf("/Android/data")
                    val file = if (rootIndex >= 0) File(dir.absolutePath.substring(0, rootIndex)) else dir

                    try {
                        if (file.absolutePath != file.canonicalPath) {
                            pathList.add(file.canonicalPath)
                        } else {
                            pathList.add(file.absolutePath)
                        }
                    } catch (e: Exception) {
                        pathList.add(file.absolutePath)
                    }

                }
            }
            var scanner: Scanner? = null
            try {
                scanner = Scanner(File("/system/etc/vold.fstab"))

                var line: String
                while (scanner.hasNext()) {
                    line = scanner.nextLine()
                    if (line.startsWith("dev_mount")) {
                        var fields = line.split(Regex(" "))
                        var path = fields[2]
                        if (path.contains(":")) {
                            val index = path.indexOf(":")
                            path = path.substring(0, index)
                        }
                        if (path.contains("usb")) {
                            continue
                        }
                        if (pathList.contains(path) || !isFilePathAvailable(path)) {
                            continue
                        }
                        pathList.add(path)
                    }
                }
            } catch (e: Exception) {

            } finally {
                scanner?.close()
            }

            return pathList
        }

    private fun isFilePathAvailable(path: String): Boolean {
        val file = File(path)
        return file.isDirectory && file.canRead() && file.listFiles().size >= 0
    }

}
