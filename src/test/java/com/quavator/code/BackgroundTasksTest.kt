/*
 * Runs each background task in BackgroundTaskState's scope against a local file-served backend,
 * then checks what the task stores: the config, the server list, the location and the connection
 * time limit. Tasks are launched through go so that the base class's cancelChildren stops them
 * between tests. waitUntil drives the main looper while the tasks run on other threads.
 */
package com.quavator.code

import android.app.Activity
import android.os.Looper
import app.background.*
import background.AppInitCoroutine
import background.AppInitErrorLog
import background.BackgroundTracker
import com.google.gson.JsonSyntaxException
import com.quavator.code.data.bean.GlobalEvent
import com.quavator.code.data.bean.VpsServer
import common.BackgroundTaskState
import common.MmkvStorage
import common.VpsListRepository
import config.LocationCache
import config.AppConfigStore
import vpn.VpnManager
import vpn.VpsConnectManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Each background task, launched as QRApplication launches it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class BackgroundTasksTest : AppTest() {
    private val s = BackgroundTaskState.instance
    /**
     * Launches into the shared scope rather than a test scope, so a loop that never ends on its
     * own is still cancelled after the test.
     */
    private fun go(block: suspend CoroutineScope.() -> Unit) = s.scope.launch(block = block)
    private fun cfg() = AppConfigStore.config()

    @Test fun appStartLaunchesTheTasks() {
        backend(
            "config.json" to """{"startPageTime":9}""", "servers.json" to """[{"name":"a","host":"h2"}]""",
            "locations.json" to """[{"ip":"127.0.0.1","country":"US","city":"X"}]"""
        )
        // With the foreground flag off, onCreate is still expected to bring the config, servers
        // and location from the backend.
        BackgroundTracker.instance.value.foreground.set(false)
        RuntimeEnvironment.getApplication().onCreate()
        waitUntil { cfg().startPageTime == 9 && VpsListRepository.servers.any { it.host == "h2" } && LocationCache.location != null }
    }

    @Test fun appInitRestoresSavedConfig() {
        // AppInitCoroutine loads the config saved under app_config before init, which gives
        // startPageTime 7 here.
        MmkvStorage.mmkv!!.encode("app_config", """{"startPageTime":7}""")
        go(AppInitCoroutine(s, AppInitErrorLog, null))
        waitUntil { cfg().startPageTime == 7 }
    }

    @Test fun configFetchSavesEachFetchUntilInvalidJson() {
        val file = backend("config.json" to """{"startPageTime":7,"intervalMinutes":0}""").resolve("config.json")
        var error: Exception? = null
        var done = false
        val onMain = mutableListOf<Boolean>()
        fun main() = onMain.add(Looper.myLooper() == Looper.getMainLooper())
        val tracker = BackgroundTracker.instance.value
        waitUntil { !tracker.fetching.get() } // the app start's fetch, cancelled before the test, has ended
        // With intervalMinutes 0 the task keeps fetching. Each config it fetches is saved, and the
        // fetching flag stays set for as long as the loop runs.
        go { GlobalConfigFetchByGap(s, { error = it; main() }, { done = true; main() }, tracker).run(this) }
        waitUntil { cfg().startPageTime == 7 }
        assertTrue(tracker.fetching.get())
        file.writeText("""{"startPageTime":8,"intervalMinutes":0}""")
        waitUntil { cfg().startPageTime == 8 }
        // Malformed JSON ends the loop. The error callback gets a JsonSyntaxException, done runs,
        // and each callback runs once on the main looper, giving onMain [true, true].
        file.writeText("{")
        waitUntil { done }
        assertFalse(tracker.fetching.get())
        assertTrue(error is JsonSyntaxException)
        assertEquals(listOf(true, true), onMain)
        // Without config.json the data is null: the empty config is saved.
        file.delete()
        go { GlobalConfigFetchByGap(s, {}, null, tracker).run(this) }
        waitUntil { cfg().startPageTime == null }
    }

    @Test fun locationLookupSetsCacheAndKeepsItWithoutRow() {
        val file = backend().resolve("locations.json")
        fun lookup(country: String?): Exception? {
            // A null country writes an empty array, and the lookup reports that as an error.
            file.writeText(country?.let { """[{"ip":"127.0.0.1","country":"$it","city":"X"}]""" } ?: "[]")
            var error: Exception? = null
            var done = false
            go { LocationLookupCoroutine(s, { error = it }, { done = true }) }
            waitUntil { done }
            return error
        }
        assertNull(lookup("US"))
        assertFalse(LocationCache.isChina)
        assertEquals("US", LocationCache.location!!.country)
        // Country "Cn" still sets isChina, so the check ignores case.
        assertNull(lookup("Cn"))
        assertTrue(LocationCache.isChina)
        val old = LocationCache.location
        assertNotNull(lookup(null)) // 404
        assertTrue(LocationCache.isChina)
        assertSame(old, LocationCache.location)
    }

    @Test fun serverListFetchFillsListAndOnlyLogsFailure() {
        val file = backend("servers.json" to """[{"name":"a","host":"h1"}]""").resolve("servers.json")
        // A failed server fetch only writes to System.err. The job keeps running, the error
        // callback is never called and the last list, h1, stays.
        go { VpsListFetchCoroutine(s, {}, null) }
        waitUntil { VpsListRepository.servers.singleOrNull()?.host == "h1" }
        file.writeText("{")
        val err = System.err
        val log = ByteArrayOutputStream()
        // stderr is captured so the test can wait for Gson's message, and finally restores it even
        // if waitUntil times out.
        System.setErr(PrintStream(log, true))
        var error: Exception? = null
        val job = try {
            go { VpsListFetchCoroutine(s, { error = it }, null) }.also {
                waitUntil { "Expected BEGIN_ARRAY" in log.toString() }
                // The extra time and the main-looper pass give any error callback a chance to run
                // before the test asserts that it did not.
                Thread.sleep(300)
                ShadowLooper.idleMainLooper()
            }
        } finally {
            System.setErr(err)
        }
        assertTrue(job.isActive)
        assertNull(error)
        assertEquals("h1", VpsListRepository.servers.single().host)
    }

    @Test fun maxConnectionTimeDisconnectsAtLimit() {
        config("""{"maxVpnTime":5}""")
        val tunnel = VpsConnectManager.getService()
        tunnel.connect(Robolectric.buildActivity(Activity::class.java).get(), VpsServer("a", "h"))
        val vpn = VpnManager.getInstance()
        // maxVpnTime is in minutes. Four minutes since startTime is under the limit of 5, so only
        // a log line is written and the tunnel stays up.
        vpn.startTime = System.currentTimeMillis() - 4 * 60_000
        go { MaxConnectionTimeCheck(s, {}, null).run(this) }
        waitUntil { ShadowLog.getLogs().any { "当前已连接 4 分钟" in it.msg } }
        assertTrue(tunnel.connected)
        // At 5 minutes the check disconnects: startTime goes to 0, the max_time_disconnected toast
        // is shown and CheckIfMaxConnectionTime is posted.
        vpn.startTime = System.currentTimeMillis() - 5 * 60_000
        val notice = RuntimeEnvironment.getApplication().getString(R.string.max_time_disconnected)
        waitUntil { vpn.startTime == 0L && ShadowToast.getTextOfLatestToast() == notice }
        assertFalse(tunnel.connected)
        assertEquals(GlobalEvent.CheckIfMaxConnectionTime, GlobalEvent.events.value)
    }
}
