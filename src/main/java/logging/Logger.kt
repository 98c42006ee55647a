package logging

import android.util.Log
import lc.TAG
import lc.d

/** lc's logger for the Java callers. */
object Logger {
    /** d in the compiler's default-argument form: mask bits 1 and 2 leave priority and tag at their defaults. */
    @JvmStatic fun d(msg: String, priority: Int, tag: String?, mask: Int) =
        msg.d(if (mask and 1 != 0) Log.DEBUG else priority, if (mask and 2 != 0) TAG else tag!!)
}
