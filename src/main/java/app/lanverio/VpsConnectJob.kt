/*
 * Connects the VPN service to the chosen server, first preparing it when connectMode is 1 or 2,
 * and passes the outcome to optional callbacks that are posted onto the main thread through the
 * view model's scope.
 */
package app.lanverio

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.quavator.code.business.main.MainViewModel
import com.quavator.code.data.bean.VpsServer
import vpn.VpsConnectManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun connectVps(
    viewModel: MainViewModel,
    connectMode: Int,
    activity: FragmentActivity,
    currentServer: VpsServer,
    error: ((Exception) -> Unit)?,
    completion: (() -> Unit)?
) {
    // completion is posted exactly once, whether connecting succeeded or failed
    var completionHasRun = false
    try {
        if (connectMode == 1 ||
            connectMode == 2
        ) {
            VpsConnectManager.getService()
                .prepare()
            delay(500)
        }
        VpsConnectManager
            .getService()
            .connect(activity, currentServer)
    } catch (e: Exception) {
        e.printStackTrace()
        error?.let {
            // The callbacks are launched rather than called, so they run on the main thread after
            // this function has returned.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                it(e)
            }
        }
        completion?.let {
            // Set before the return because finally still runs after it; without the flag,
            // completion would be posted twice.
            completionHasRun = true
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                it()
            }
        }
        return
    } finally {
        if (!completionHasRun) {
            completion?.let {
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    it()
                }
            }
        }
    }
}
