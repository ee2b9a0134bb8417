/*
 * Checks network reachability by running the system ping command against a fixed host on an IO
 * thread, then publishes the boolean outcome. ping() launches on the main scope. The IO block
 * claims the isPinging flag under the object's lock, so only one check runs at a time. The
 * main-thread continuation then stores the result in pingResult, clears the flag and emits the
 * result on pingResultSubject.
 */
package com.dalnotra.ddenglishsong.util

import com.blankj.utilcode.util.NetworkUtils
import io.reactivex.subjects.PublishSubject
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PingUtil : CoroutineScope by MainScope() {

    var pingResultSubject: PublishSubject<Boolean> = PublishSubject.create()
    var pingResult = true
    @Volatile
    private var isPinging = false

    // ping接口结果
    fun ping() {
        // This is only a cheap early exit; two calls can both pass it, so the flag is tested again
        // under the lock.
        if (isPinging) return
        launch {
            val runCmd = withContext(Dispatchers.IO) {
                synchronized(this@PingUtil) {
                    if (isPinging) return@withContext null
                    isPinging = true
                }

                try {
                    if (!NetworkUtils.isConnected()) return@withContext false
                    val host = "www.baidu.com"
                    val p = Runtime.getRuntime().exec("ping -c 3 -w 100 $host")

                    // 读取ping的内容
                    val input = p.inputStream
                    val isReader = BufferedReader(InputStreamReader(input))
                    try {
                        val stringBuffer = StringBuffer()
                        var content: String?
                        while (isReader.readLine().also { content = it } != null) {
                            stringBuffer.append(content)
                        }

                        // PING的状态
                        val status = p.waitFor()
                        return@withContext status == 0
                    } finally {
                        isReader.close()
                        p.destroy()
                    }
                } catch (e: Exception) {
                    return@withContext false
                }
            }
            // A null result means another call already held the flag, so this call neither clears
            // the flag nor emits anything.
            runCmd?.let {
                pingResult = runCmd
                isPinging = false
                pingResultSubject.onNext(pingResult)
            }
        }
    }
}
