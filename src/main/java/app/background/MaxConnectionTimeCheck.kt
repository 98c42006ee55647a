/*
 * Checks every two seconds how long the VPN has been connected and disconnects it once the minutes
 * reach the configured maxVpnTime. After a disconnect it sends a global event and has
 * GlobalConfigState notify on the main dispatcher. Exceptions go to MaxConnectionErrorReport.
 * MaxConnectionFinish runs however the loop ends, and both are launched in helper's scope on the
 * main dispatcher.
 */
package app.background

import com.quavator.code.data.bean.GlobalEvent
import config.AppConfigStore
import common.BackgroundTaskState
import common.TimeUtils
import vpn.VpnManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.d

class MaxConnectionTimeCheck(
    private val helper: BackgroundTaskState,
    private val onError: (Exception) -> Unit,
    private val onFinish: (() -> Unit)?
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            while (true) {
                val vpnStartTime = VpnManager.getInstance().startTime
                // A start time of zero or below is treated as not connected, so no check runs that
                // round.
                if (vpnStartTime > 0) {
                    // The start time and the current time are both formatted to strings before
                    // diffing, so precision follows TimeUtils.format.
                    val vpnRunningTime = TimeUtils.format(time = vpnStartTime)
                    if (vpnRunningTime.isNotEmpty()) {
                        // 计算连接时长（单位：分钟）
                        val connectedTimeMs = TimeUtils.diffMillis(
                            vpnRunningTime,
                            TimeUtils.format()
                        )
                        // Integer division truncates: 125000 ms gives 125 s, which gives 2
                        // minutes.
                        val minuteConnection = connectedTimeMs / 60 / 1000

                        val maxConnectionTime = AppConfigStore.config().maxVpnTime
                        // With maxVpnTime 0, any nonzero start time triggers a disconnect at once.
                        if (minuteConnection >= maxConnectionTime) {
                            "超出最大连接时长，断开vpn".d()
                            VpnManager.getInstance().disconnect()

                            GlobalEvent.CheckIfMaxConnectionTime.init()
                            BackgroundTaskState.instance.scope.launch(Dispatchers.Main) {
                                disconnectVpnNotice()
                            }
                        } else {
                            "未超出最大连接时长，当前已连接 $minuteConnection 分钟".d()
                        }
                    }
                }

                delay(2_000)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            helper.scope.launch(Dispatchers.Main) {
                MaxConnectionErrorReport(onError, e).run()
            }
        } finally {
            helper.scope.launch(Dispatchers.Main) {
                MaxConnectionFinish(onFinish).run()
            }
        }
    }

    private suspend fun disconnectVpnNotice() {
        // Throws if GlobalConfigState.instance is null; this runs in a separately launched
        // coroutine, outside run's try.
        GlobalConfigState.instance!!.notifyDisconnected()
    }
}
