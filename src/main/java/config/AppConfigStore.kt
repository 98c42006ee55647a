/*
 * save swaps the in-memory config and stores it in MMKV as Gson JSON; restore reads it back at
 * start. Until either runs, config() returns an empty AppConfiguration.
 */
package config

import com.google.gson.Gson
import com.quavator.code.data.bean.AppConfiguration
import common.MmkvStorage

/** The current config: the one last saved, kept in MMKV so that the next start restores it. */
object AppConfigStore {
    private const val KEY = "app_config"

    @Volatile private var current = AppConfiguration()

    fun config() = current

    fun save(config: AppConfiguration) {
        // Memory changes first; the stored JSON follows.
        current = config
        MmkvStorage.mmkv!!.encode(KEY, JsonUtils.gson.toJson(config))
    }

    fun restore() {
        // No stored text leaves current as it is.
        MmkvStorage.mmkv!!.decodeString(KEY)?.let { current = JsonUtils.fromJson(it) }
    }
}

object JsonUtils {
    val gson = Gson()

    /** Parses the config JSON; an empty text gives the empty config. */
    fun fromJson(json: String): AppConfiguration =
        gson.fromJson(json, AppConfiguration::class.java) ?: AppConfiguration()
}
