/*
 * Formats and parses local time to the second, making a new SimpleDateFormat per call since
 * instances are not thread-safe.
 */
package common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Times as text to the second, and the span between two such texts. */
object TimeUtils {
    private const val PATTERN = "yyyy-MM-dd HH:mm:ss"

    fun format(time: Long = System.currentTimeMillis()): String =
        SimpleDateFormat(PATTERN, Locale.US).format(Date(time))

    /**
     * Texts five seconds apart give 5000; unparsable text throws.
     */
    fun diffMillis(start: String, end: String) = parse(end) - parse(start)

    private fun parse(text: String) = SimpleDateFormat(PATTERN, Locale.US).parse(text)!!.time
}
