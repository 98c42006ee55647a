/*
 * Fetches the VPS list repository in an endless loop, waiting 30 minutes between attempts. A
 * failed fetch is logged and does not stop the loop.
 */
package app.background

import common.BackgroundTaskState
import common.VpsListRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun VpsListFetchCoroutine(
    state: BackgroundTaskState,
    onError: (Exception) -> Unit,
    onComplete: (() -> Unit)?
){
    try {
        while (true) {// 循环
            try {
                // 阻塞的请求listRepository
                VpsListRepository.fetch()
            } catch (e: Exception) {
                // Catching here keeps one failed fetch from ending the polling.
                e.printStackTrace()
            }

            // 每30分钟请求一次
            delay(1000L * 60 * 30)
        }
    }catch (e:Exception){
        // Fetch errors are caught inside the loop, so this catch only sees exceptions such as the
        // cancellation thrown by delay.
        e.printStackTrace()
        // 回调到主线程
        state.scope.launch(Dispatchers.Main) {
            onError(e)
        }
    } finally {
        state.scope.launch(Dispatchers.Main) {
            onComplete?.invoke()
        }
    }
}
