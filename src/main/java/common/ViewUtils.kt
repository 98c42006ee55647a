/*
 * Java-callable helper that makes a view visible.
 */
package common

import android.view.View

object ViewUtils {
    @JvmStatic fun show(view: View) {
        view.visibility = View.VISIBLE
    }
}
