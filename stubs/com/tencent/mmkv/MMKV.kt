// Stand-in for MMKV: its native library is built for Android devices only and cannot load on the
// JVM host, so these are the calls the app makes, kept in the app's SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {
    fun decodeBool(key: String, defaultValue: Boolean) = prefs.getBoolean(key, defaultValue)

    fun decodeString(key: String): String? = prefs.getString(key, null)

    fun encode(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).commit()

    fun encode(key: String, value: String?) = prefs.edit().putString(key, value).commit()

    companion object {
        private lateinit var context: Context

        // Unlike MMKV's initialize, which returns the root directory path, this stub returns
        // nothing.
        @JvmStatic fun initialize(context: Context) {
            this.context = context.applicationContext
        }

        @JvmStatic fun defaultMMKV() = MMKV(context.getSharedPreferences("mmkv_default", Context.MODE_PRIVATE))
    }
}
