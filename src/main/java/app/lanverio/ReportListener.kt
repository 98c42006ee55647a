/*
 * A fun interface, so a lambda can serve as the result-code callback.
 */
package app.lanverio

/** Told when the result report is due. */
fun interface ReportListener {
    fun report(code: Int)
}
