package com.dalnotra.ddenglishsong.testing

import java.io.File
import java.net.ServerSocket

/**
 * Starts the local API server of stubs/server on a free port of this machine and points the app
 * at it (api.base.url, ads.base.url, analytics.base.url), once per JVM.
 */
object ApiServer {

    val port: Int by lazy { start() }

    val baseUrl: String get() = "http://localhost:$port/api/"

    /**
     * Starts another server from the given data file and returns its port.
     */
    fun start(dataFile: File? = null): Int {
        val port = ServerSocket(0).use { it.localPort }
        val command = mutableListOf("python3", "stubs/server/api_server.py", port.toString())
        dataFile?.let { command.add(it.path) }
        val process = ProcessBuilder(command).redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        // The server prints one line once it listens.
        val line = process.inputStream.bufferedReader().readLine()
        check(line != null && line.contains("api server")) { "API server did not start: $line" }
        Thread { process.inputStream.copyTo(java.io.OutputStream.nullOutputStream()) }.start()
        return port
    }

    /**
     * Makes the app talk to the server; call before the application is created.
     */
    fun use() {
        val url = baseUrl
        System.setProperty("api.base.url", url)
        System.setProperty("ads.base.url", url)
        System.setProperty("analytics.base.url", url)
    }
}
