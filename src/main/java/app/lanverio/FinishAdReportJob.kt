/*
 * Polls ad-cache freshness for the finish and report placements every 500 ms; once both are fresh
 * it reports 2 and cancels every given job, then keeps looping until its own coroutine is
 * cancelled.
 */
package app.lanverio

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import logging.d
import ad.manager.AdManager

suspend fun finishAdReport(
    finishPlace: String,
    reportPlace: String,
    reportListener: ReportListener,
    jobs: List<Job>
) {
    delay(500)
    while (true) {
        val isFinishCacheFresh = AdManager
            .isCacheFresh(finishPlace)
        val isReportCacheFresh = AdManager
            .isCacheFresh(reportPlace)
        "finish&report 广告 $isFinishCacheFresh $isReportCacheFresh".d()
        if (isFinishCacheFresh && isReportCacheFresh) {
            reportListener.report(2)
            for (item in jobs) {
                item.cancel()
            }
        }
        delay(500)
    }
}
