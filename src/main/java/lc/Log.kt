package lc

import android.util.Log

const val TAG = "QRApplication"

/** The app's logger: writes this text to android.util.Log. */
fun String.d(priority: Int = Log.DEBUG, tag: String = TAG) {
    Log.println(priority, tag, this)
}

/** The logger under its short name. */
object a0_2 {
    fun d(msg: String) = msg.d()
}
