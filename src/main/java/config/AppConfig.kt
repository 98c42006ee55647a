/*
 * Process-wide mutable settings and config helpers. LocationCache.getConfig always reads
 * AppConfigStore's current config, so flags follow the last save or restore. impNum starts at 0,
 * and only subImpNum changes it.
 */
package config

import android.content.Context
import android.content.Intent
import com.quavator.code.data.bean.Location

/** App-wide values that QRApplication sets; mode is the VPN connect mode. */
object AppConfig {
    @JvmField var mainIntent: Intent? = null
    @JvmField var enabled = false
    @JvmField var mode = 0
    @JvmField var appName = ""
    @JvmField var appIcon = 0
}

/** Feature switches, from the current config's flags. */
object FeatureFlags {
    /**
     * A missing map, a missing key or a null value all read as off.
     */
    @JvmStatic fun isEnabled(name: String) = LocationCache.getConfig().flags?.get(name) == true
}

/** The device's location as the backend tells it, and the current config. */
object LocationCache {
    @JvmField var context: Context? = null
    @Volatile var isChina = false
    @Volatile var location: Location? = null

    /** The impression count; each click on the splash insert ad subtracts one. */
    var impNum = 0
        private set

    fun getConfig() = AppConfigStore.config()

    fun subImpNum() {
        impNum--
    }
}
