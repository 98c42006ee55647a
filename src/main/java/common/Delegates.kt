package common

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// Served calls under the short names that the Java files use.

/** Kotlin's string concatenation. */
object Messages {
    @JvmStatic fun concat(text: String, value: Any?) = text + value
}

/** androidx's lifecycleScope. */
object ActivityScopes {
    @JvmStatic fun getLifecycleScope(owner: LifecycleOwner) = owner.lifecycleScope
}

/** androidx's ViewBindings.findChildViewById. */
object ViewBinder {
    @JvmStatic fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}

/** kotlinx's CoroutineScope.cancel in the compiler's default-argument form (mask 1: no cause). */
object AdUtils {
    @JvmStatic fun cancel(scope: CoroutineScope, cause: CancellationException?, mask: Int) = scope.cancel(cause)
}

/**
 * kotlinx's launch in the compiler's default-argument form: mask bit 1 leaves the context empty,
 * bit 2 the start DEFAULT.
 */
object CoroutineBuilders {
    @JvmStatic fun launch(
        scope: CoroutineScope, context: CoroutineContext?, start: Int,
        block: suspend CoroutineScope.() -> Unit, mask: Int, marker: Any?
    ): Job = scope.launch(
        if (mask and 1 != 0) EmptyCoroutineContext else context!!,
        if (mask and 2 != 0) CoroutineStart.DEFAULT else CoroutineStart.entries[start],
        block
    )

    @JvmStatic @JvmName("launch\$default") fun launchDefault(
        scope: CoroutineScope, context: CoroutineContext?, start: Int,
        block: suspend CoroutineScope.() -> Unit, mask: Int, marker: Any?
    ) = launch(scope, context, start, block, mask, marker)
}

object ViewUtils {
    @JvmStatic fun show(view: View) {
        view.visibility = View.VISIBLE
    }
}
