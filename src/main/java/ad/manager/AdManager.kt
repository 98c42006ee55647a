/*
 * Keeps the config's placements by place and at most one ad per place, stamped on the
 * elapsed-realtime clock. requestAdForPlace ignores places that loadAdConfigs did not load.
 * isCacheFresh decides whether to request again, and getAdByPlace hands an ad out once.
 */
package ad.manager

import android.os.SystemClock
import com.quavator.code.data.bean.AppConfiguration
import config.LocationCache
import fullscreenad.FullScreenAd
import insertad.InsertAd
import nativead.NativeAd

/** The ad placements of the config, and one loaded ad cached per placement with its load time. */
object AdManager {
    /** How long a loaded ad may wait to be shown. */
    const val CACHE_EXPIRY_MS = 60 * 60 * 1000L

    @JvmField val adConfigMap: MutableMap<String, AppConfiguration.AdConfig> = LinkedHashMap()

    private val cache = HashMap<String, Pair<Any, Long>>()

    fun loadAdConfigs() {
        adConfigMap.clear()
        // Rebuilt from scratch each time. A config without ads leaves the map empty, and a
        // repeated place keeps its last entry.
        LocationCache.getConfig().ads?.forEach { adConfigMap[it.place] = it }
    }

    /** Loads an ad of the placement's type from the ad network and caches it. */
    fun requestAdForPlace(place: String) {
        val config = adConfigMap[place] ?: return
        // Any other type, null included, gives a NativeAd.
        val ad = when (config.type) {
            "insert" -> InsertAd(config.unitId)
            "fullscreen" -> FullScreenAd(config.unitId)
            else -> NativeAd(config.unitId)
        }
        cache[place] = ad to SystemClock.elapsedRealtime()
    }

    fun isCacheFresh(place: String): Boolean {
        val loadTime = cache[place]?.second ?: return false
        // Fresh for under an hour: an ad stamped at 1,000 ms stays fresh through 3,600,999 and is
        // stale from 3,601,000.
        return SystemClock.elapsedRealtime() - loadTime < CACHE_EXPIRY_MS
    }

    /** Hands the place's cached ad over, once. */
    fun getAdByPlace(place: String) = cache.remove(place)?.first
}
