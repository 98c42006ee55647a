/*
 * Process-wide holders: a background coroutine scope, the MMKV instance, and the server list,
 * which is replaced whole on each fetch.
 */
package common

import com.quavator.code.data.bean.VpsServer
import com.tencent.mmkv.MMKV
import network.LocationServiceHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Holds the scope that QRApplication's background tasks run on. */
class BackgroundTaskState private constructor() {
    /**
     * SupervisorJob keeps one failed task from cancelling the rest; IO suits storage and network
     * work.
     */
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    companion object {
        @JvmStatic val instance = BackgroundTaskState()
    }
}

/** The app's MMKV, set in QRApplication. */
object MmkvStorage {
    @JvmField var mmkv: MMKV? = null
}

/** The VPN server list, as the backend last sent it. */
object VpsListRepository {
    @Volatile var servers: List<VpsServer> = emptyList()
        private set

    suspend fun fetch() {
        // A failing fetch throws before assigning, so the previous list stays.
        servers = LocationServiceHolder.locationProvider().getServers()
    }
}
