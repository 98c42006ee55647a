/*
 * Java sees these as Logger.d, with overloads for the default priority and tag.
 */
@file:JvmName("Logger")

package logging

import android.util.Log

const val TAG = "QRApplication"

/** The app's logger: writes this text to android.util.Log. */
@JvmOverloads
fun String.d(priority: Int = Log.DEBUG, tag: String = TAG) {
    Log.println(priority, tag, this)
}
