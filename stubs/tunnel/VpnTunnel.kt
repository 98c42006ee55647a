// Stand-in for the device's VPN tunnel service, which only an Android device can run: it marks the
// tunnel up (with its server) or down.
package tunnel

import android.app.Activity
import com.quavator.code.data.bean.VpsServer

class VpnTunnel {
    @Volatile var server: VpsServer? = null
        private set

    val connected get() = server != null

    /** On a device this asks for the VPN permission; the host has none to ask. */
    fun prepare() {}

    fun connect(activity: Activity, server: VpsServer) {
        this.server = server
    }

    fun disconnect() {
        server = null
    }
}
