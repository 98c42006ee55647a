/*
 * Shared through instance, which resolves BackgroundTracker's lazy singleton on first read.
 * intervalMinutes is a Supplier, so each get sees the config current at that moment: 15 once a
 * config with 15 is saved, and 30 while the field is null.
 */
package app.background

import android.widget.Toast
import background.BackgroundTracker
import com.quavator.code.R
import config.LocationCache
import config.AppConfigStore
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Supplier

/** The config fetch's state: whether it runs, and the minutes between fetches (the config's, 30 without). */
abstract class GlobalConfigState {
    val fetching = AtomicBoolean()
    val intervalMinutes = Supplier { AppConfigStore.config().intervalMinutes ?: 30 }

    /** Tells the user that the VPN was disconnected; runs on the main thread. */
    fun notifyDisconnected() {
        Toast.makeText(LocationCache.context, R.string.max_time_disconnected, Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * Never null, since the lazy always builds a BackgroundTracker.
         */
        val instance: GlobalConfigState? get() = BackgroundTracker.instance.value
    }
}
