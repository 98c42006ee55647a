/*
 * Application-level listeners. ActivityLifecycleLogger logs each activity step.
 * ForegroundListener, driven by ActivityCallbacks, keeps the tracker's foreground flag and, after
 * a real return from the background, reopens the splash with is_finish_start_page.
 * InstallReferrerListener saves the referrer string once the referrer service answers.
 */
package listeners

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import background.BackgroundTracker
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.quavator.code.business.start.StartPageActivity
import common.MmkvStorage
import logging.d

class ActivityLifecycleLogger : Application.ActivityLifecycleCallbacks {
    /**
     * E.g. a resumed MainActivity logs "MainActivity resumed" at debug under the app tag.
     */
    private fun log(activity: Activity, step: String) = "${activity.javaClass.simpleName} $step".d()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = log(activity, "created")
    override fun onActivityStarted(activity: Activity) = log(activity, "started")
    override fun onActivityResumed(activity: Activity) = log(activity, "resumed")
    override fun onActivityPaused(activity: Activity) = log(activity, "paused")
    override fun onActivityStopped(activity: Activity) = log(activity, "stopped")
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = log(activity, "saving state")
    override fun onActivityDestroyed(activity: Activity) = log(activity, "destroyed")
}

/** Keeps BackgroundTracker.foreground; on a return from the background the splash shows its ad and closes. */
class ForegroundListener(private val app: Application) {
    /**
     * False at process start, so the first foreground after launch opens no splash.
     */
    private var wasInBackground = false

    fun onForeground() {
        BackgroundTracker.instance.value.foreground.set(true)
        // Cleared before starting, so one return opens one splash.
        if (!wasInBackground) return
        wasInBackground = false
        // The Application context has no task of its own, hence FLAG_ACTIVITY_NEW_TASK.
        app.startActivity(
            Intent(app, StartPageActivity::class.java)
                .putExtra("is_finish_start_page", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun onBackground() {
        BackgroundTracker.instance.value.foreground.set(false)
        wasInBackground = true
    }
}

/** Stores the install referrer when the service answers OK; ends the connection on any answer. */
class InstallReferrerListener(private val client: InstallReferrerClient) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        try {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                // Any other response code stores nothing.
                MmkvStorage.mmkv!!.encode("install_referrer", client.installReferrer.installReferrer)
            }
        } finally {
            // Runs on every answer, also when reading or storing throws, so the connection is
            // always released.
            client.endConnection()
        }
    }

    override fun onInstallReferrerServiceDisconnected() {}
}
