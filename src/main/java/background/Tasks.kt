/*
 * Pieces that QRApplication's background tasks use: error loggers that name each task, the startup
 * block that restores the saved config, and the foreground tracker that doubles as the config
 * fetch's state. AppInitCoroutine reports a restore failure on the main thread, then still runs
 * its completion there.
 */
package background

import app.background.GlobalConfigState
import common.BackgroundTaskState
import config.AppConfigStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.d
import java.util.concurrent.atomic.AtomicBoolean

/** The onError that QRApplication hands a background task: logs the failure. */
open class TaskErrorLog(private val task: String) : (Exception) -> Unit {
    /**
     * Logs at debug under the app tag, e.g. "Config fetch failed: java.io.IOException".
     */
    override fun invoke(e: Exception) = "$task failed: $e".d()
}

object AppInitErrorLog : TaskErrorLog("App init")
object ConfigFetchErrorLog : TaskErrorLog("Config fetch")
object ServerListFetchErrorLog : TaskErrorLog("Server list fetch")
object LocationLookupErrorLog : TaskErrorLog("Location lookup")
object MaxConnectionTimeErrorLog : TaskErrorLog("Max connection time check")

/** Restores the last saved config at start. A launch block. */
class AppInitCoroutine(
    private val state: BackgroundTaskState,
    private val onError: (Exception) -> Unit,
    private val onComplete: (() -> Unit)?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            AppConfigStore.restore()
        } catch (e: Exception) {
            // Launched on Main so the callbacks may touch the UI; onComplete below runs after a
            // failure too.
            state.scope.launch(Dispatchers.Main) { onError(e) }
        }
        onComplete?.let { state.scope.launch(Dispatchers.Main) { it() } }
    }
}

/** Whether the app is in the foreground; it is also the config fetch's GlobalConfigState. */
class BackgroundTracker private constructor() : GlobalConfigState() {
    @JvmField val foreground = AtomicBoolean()

    companion object {
        @JvmField val instance: Lazy<BackgroundTracker> = lazy { BackgroundTracker() }
    }
}
