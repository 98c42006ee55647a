package base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * The splash countdown, a launch block: waits [millis], then calls [onTimeout]. The last argument
 * is the continuation slot of the compiler's lambda form, unused.
 */
class SplashCountdownBlock(
    private val millis: Long,
    private val onTimeout: () -> Unit,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(millis)
        onTimeout()
    }
}
