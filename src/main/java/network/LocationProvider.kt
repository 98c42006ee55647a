/*
 * Retrofit service; each suspend GET returns its parsed reply, with the config left as raw JSON
 * text inside ConfigResponse.
 */
package network

import com.quavator.code.data.bean.Location
import com.quavator.code.data.bean.VpsServer
import retrofit2.http.GET

/** The backend's API. */
interface LocationProvider {
    @GET("config") suspend fun fetchAppConfig(): ConfigResponse

    @GET("location") suspend fun getLocation(): Location

    @GET("servers") suspend fun getServers(): List<VpsServer>
}

/** The config answer: data is the config JSON as text. */
class ConfigResponse(val data: String?)
