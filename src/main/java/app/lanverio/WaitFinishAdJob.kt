/*
 * Waits the configured load-finish time, then reports 2 and cancels the finish-ad job; for
 * example, a value of 3 gives a 3000 ms wait.
 */
package app.lanverio

import config.LocationCache
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import logging.d

suspend fun waitFinishAd(reportListener: ReportListener, finishAdJob: Job) {
    val finishAdInterval = LocationCache
        .getConfig()
        .getLoadFinishTime() * 1000
        .toLong()
    delay(finishAdInterval)
    "取消等待finish 广告并进入成功报告页".d()
    reportListener.report(2)
    finishAdJob.cancel()
}
