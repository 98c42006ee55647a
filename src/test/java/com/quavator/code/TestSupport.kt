/*
 * Resets shared app state before each test and stops background tasks and the backend after it.
 * Tests call config, backend and waitUntil to set up their data and await results.
 */
package com.quavator.code

import ad.manager.AdManager
import backend.BackendServer
import com.sun.net.httpserver.HttpServer
import common.BackgroundTaskState
import config.LocationCache
import config.AppConfigStore
import config.JsonUtils
import vpn.VpnManager
import kotlinx.coroutines.cancelChildren
import org.junit.After
import org.junit.Before
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.nio.file.Files

/** Each test starts from a fresh install: no config, ads, connection, location or backend tasks. */
abstract class AppTest {
    private var backend: HttpServer? = null

    @Before fun freshState() {
        // Cancels tasks left from the app's own start or an earlier test before the state is
        // reset, so they cannot write into the new state.
        BackgroundTaskState.instance.scope.coroutineContext.cancelChildren()
        AppConfigStore.save(JsonUtils.fromJson(""))
        AdManager.adConfigMap.clear()
        // Taking each place's ad empties its cache.
        listOf("Start", "Finish", "Report", "Extra").forEach { AdManager.getAdByPlace(it) }
        VpnManager.getInstance().disconnect()
        LocationCache.location = null
        LocationCache.isChina = false
    }

    @After fun stopTasksAndBackend() {
        BackgroundTaskState.instance.scope.coroutineContext.cancelChildren()
        backend?.stop(0)
    }

    fun config(json: String) = AppConfigStore.save(JsonUtils.fromJson(json))

    /** Starts the stand-in backend on a free port, serving [files], and points the app at it; returns its folder. */
    fun backend(vararg files: Pair<String, String>): File {
        val dir = Files.createTempDirectory("backend").toFile()
        // Each pair is a file name and its text. The server answers from this folder, and tests
        // rewrite the files later to change its answers.
        files.forEach { (name, text) -> dir.resolve(name).writeText(text) }
        backend = BackendServer.start(0, dir)
        System.setProperty("backend.url", "http://localhost:${backend!!.address.port}/")
        return dir
    }

    /** Runs the main looper until [done], for at most 10 s. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // Throws "timed out" after 10 s. Each pass runs due main-looper work and then sleeps
            // 10 ms so other threads can progress.
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
