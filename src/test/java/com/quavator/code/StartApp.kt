/*
 * Starts the whole app in Robolectric: a local backend serving stubs/backend, then the launcher
 * activity found through the package manager. The activity's visible texts are printed one per
 * line with an indent.
 */
package com.quavator.code

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * Starts the app in its host, Robolectric (README: mvn -q test -Dtest=StartApp): the stand-in
 * backend of stubs/backend, QRApplication, then the launcher activity, whose visible texts it prints.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            // Port 0 takes a free port. backend.url is set before any service is created, because
            // ServiceLocator reads it on each create.
            val server = BackendServer.start(0, File("stubs/backend"))
            System.setProperty("backend.url", "http://localhost:${server.address.port}/")
        }
    }

    @Test fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activityClass = Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        println("Started ${activity.javaClass.simpleName}:")
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        // A hidden view's whole subtree is skipped, and empty texts are not printed.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
