/*
 * Fetches the app config from the LocationProvider service in an endless loop, parses it and saves
 * it to AppConfigStore, then sleeps for the interval held in the shared GlobalConfigState. The
 * loop ends only by an exception. The fetching flag is set for the loop's lifetime. The error
 * report and the finish callback are both launched in helper's scope on the main dispatcher.
 */
package app.background

import network.ServiceLocator
import network.LocationProvider
import config.AppConfigStore
import config.JsonUtils
import common.BackgroundTaskState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GlobalConfigFetchByGap(
    private val helper: BackgroundTaskState,
    private val onError: (Exception) -> Unit,
    private val onFinish: (() -> Unit)?,
    private val state: GlobalConfigState
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            state.fetching.set(true)
            while (true) {
                ServiceLocator.instance.create(
                    LocationProvider::class.java
                ).fetchAppConfig()
                    .apply {
                        val configString = this.data ?: ""
                        val config = JsonUtils.fromJson(configString)
                        AppConfigStore.save(config)
                    }

                // The interval is read again each round, so a change applies from the next sleep;
                // 5 minutes gives 5 × 60 × 1000 = 300000 ms.
                delay(state.intervalMinutes.get() * 60 * 1_000L)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            helper.scope.launch(Dispatchers.Main) {
                GlobalConfigFetchErrorReport(onError, e).run()
            }
        } finally {
            // Cleared in finally, so it drops to false however the loop ends.
            state.fetching.set(false)
            helper.scope.launch(Dispatchers.Main) {
                GlobalConfigFetchFinish(onFinish).run()
            }
        }
    }
}
