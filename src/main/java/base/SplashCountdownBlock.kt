/*
 * Suspends for millis without blocking a thread, then runs onTimeout; if the scope is cancelled
 * during the wait, onTimeout never runs.
 */
package base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The splash countdown, a launch block: waits [millis], then calls [onTimeout]. */
class SplashCountdownBlock(
    private val millis: Long,
    private val onTimeout: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(millis)
        onTimeout()
    }
}
