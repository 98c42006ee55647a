/*
 * Small value types: a page's binding setup, the backend's location and server records, a Wi-Fi
 * entry that can go in an Intent as a Parcelable, and a LiveData channel for app-wide events.
 */
package com.quavator.code.data.bean

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData

/** A page's data-binding layout and the variables to bind in it. */
class DataBindingConfig(val layoutId: Int) {
    val bindingParams = SparseArray<Any>()

    /**
     * Returns this, so calls chain, e.g. DataBindingConfig(id).addBindingParam(BR.wifi, wifi).
     */
    fun addBindingParam(variableId: Int, value: Any) = apply { bindingParams.put(variableId, value) }
}

class Location(val ip: String, val country: String, val city: String)

class VpsServer(val name: String, val host: String)

/** A Wi-Fi network as the security report shows it. */
class SecurityWifi(val name: String, val security: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as name then security; createFromParcel reads them back in that order.
        dest.writeString(name)
        dest.writeString(security)
    }

    companion object CREATOR : Parcelable.Creator<SecurityWifi> {
        override fun createFromParcel(source: Parcel) = SecurityWifi(source.readString()!!, source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<SecurityWifi>(size)
    }
}

/** App-wide events, posted to [events]. */
sealed class GlobalEvent {
    /** The VPN was disconnected at its maximum connection time. */
    object CheckIfMaxConnectionTime : GlobalEvent() {
        /**
         * postValue works from any thread. LiveData delivers only the latest value, so quick
         * repeats may reach observers once.
         */
        fun init() = events.postValue(this)
    }

    companion object {
        val events = MutableLiveData<GlobalEvent>()
    }
}
