/*
 * Turns activity start and stop callbacks into app-level foreground and background signals; it
 * needs to see every start and stop to keep the count right.
 */
package foreground

import android.app.Activity
import android.app.Application
import android.os.Bundle
import listeners.ForegroundListener

/** Counts started activities and tells [listener] when the app goes to the background and comes back. */
class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
    @JvmField var listener: ForegroundListener? = null
    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        // Post-increment: only the start that lifts the count from 0 signals foreground.
        if (started++ == 0) listener?.onForeground()
    }

    override fun onActivityStopped(activity: Activity) {
        // Pre-decrement: only the stop that returns the count to 0 signals background.
        if (--started == 0) listener?.onBackground()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
