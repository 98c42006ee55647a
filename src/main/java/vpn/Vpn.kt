/*
 * Keeps the connection's start time and the one VpnTunnel; disconnect stops the tunnel and then
 * resets startTime to 0, which marks the connection down.
 */
package vpn

import tunnel.VpnTunnel

/** The VPN connection's state: startTime is when it came up, 0 while it is down. */
class VpnManager private constructor() {
    @Volatile var startTime = 0L

    fun disconnect() {
        VpsConnectManager.getService().disconnect()
        startTime = 0
    }

    companion object {
        private val instance = VpnManager()

        @JvmStatic fun getInstance() = instance
    }
}

object VpsConnectManager {
    private val service = VpnTunnel()

    fun getService() = service
}
