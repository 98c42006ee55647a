package app.lanverio

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import logging.d
import ad.manager.AdManager

suspend fun finishAdReport(
    title: String,
    content: String,
    reportListener: ReportListener,
    jobs: List<Job>
) {
    delay(500)
    // No exit condition: polling continues until this coroutine is cancelled, so report(2) may
    // repeat.
    while (true) {
        val isCacheFresh = AdManager
            .isCacheFresh(title)
        val isCache = AdManager
            .isCacheFresh(content)
        "finish&report 广告 $isCacheFresh $isCache".d()
        // Both caches must be fresh.
        if (isCacheFresh && isCache) {
            reportListener.report(2)
            for (item in jobs) {
                item.cancel()
            }
        }
        delay(500)
    }
}
