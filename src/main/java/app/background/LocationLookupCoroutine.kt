/*
 * Requests a Location from the provider and caches it with a China flag. Failures are reported
 * back on the main dispatcher through the state's scope, and so is completion.
 */
package app.background

import com.quavator.code.data.bean.Location
import common.BackgroundTaskState
import config.LocationCache
import network.LocationServiceHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun LocationLookupCoroutine(
    state: BackgroundTaskState,
    onError: (Exception) -> Unit,
    onComplete: (() -> Unit)?
) {
    try {
        // 阻塞的请求location
        val locationProvider = LocationServiceHolder.locationProvider()
        // An empty country gives isChina false. Any other country sets it true only if it equals
        // "cn" ignoring case.
        val locationResponse: Location = locationProvider.getLocation()
        // 缓存location信息
        LocationCache.isChina = locationResponse.country.isNotEmpty() &&
            locationResponse.country.lowercase() == "cn"
        LocationCache.location = locationResponse
    }catch (e:Exception){
        e.printStackTrace()
        // 回调到主线程
        state.scope.launch(Dispatchers.Main) {
            onError(e)
        }
    } finally {
        // Runs after both success and failure, so onComplete is posted even when onError was.
        state.scope.launch(Dispatchers.Main) {
            onComplete?.invoke()
        }
    }
}
