/*
 * Builds Gson-backed Retrofit services for the backend, and LocationServiceHolder gets its
 * LocationProvider through the one ServiceLocator instance.
 */
package network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Makes the backend's services; its base URL is the setting backend.url, this machine by default. */
class ServiceLocator private constructor() {
    /**
     * Each call builds a new Retrofit and reads backend.url at that moment, so setting the
     * property later affects only services created afterwards.
     */
    fun <T> create(service: Class<T>): T = Retrofit.Builder()
        .baseUrl(System.getProperty("backend.url", "http://localhost:8080/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(service)

    companion object {
        val instance = ServiceLocator()
    }
}

object LocationServiceHolder {
    fun locationProvider(): LocationProvider = ServiceLocator.instance.create(LocationProvider::class.java)
}
