/*
 * Click listeners for the report and setting pages. CardClick calls the page's skip callback,
 * starts the target and finishes, so reportOnExit is already false when the page closes; the three
 * card subclasses each pass a lambda that clears it. The setting rows share, or open, a store URI
 * built from the package name.
 */
package clicks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.quavator.code.business.main.MainActivity
import com.quavator.code.business.security_boost.BoostReportActivity
import com.quavator.code.business.security_boost.SecurityReportActivity
import config.AppConfig

class BoostReportButtonClick(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) = activity.finish()
}

/** A result card's button: skips the page's exit report, opens [target] and closes the page. */
open class CardClick(
    private val activity: Activity,
    private val target: Class<out Activity>,
    private val skipExitReport: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        skipExitReport()
        activity.startActivity(Intent(activity, target))
        activity.finish()
    }
}

/**
 * From the boost report to the security report.
 */
class BoostSecurityCardClick(activity: BoostReportActivity) :
    CardClick(activity, SecurityReportActivity::class.java, { activity.reportOnExit = false })

/** The speed test page is not in the app; the card leads to the main page. */
class BoostTestCardClick(activity: BoostReportActivity) :
    CardClick(activity, MainActivity::class.java, { activity.reportOnExit = false })

/**
 * The reverse path: security report to boost report.
 */
class SecurityReportCardClick(activity: SecurityReportActivity) :
    CardClick(activity, BoostReportActivity::class.java, { activity.reportOnExit = false })

/**
 * Built from the running package name, so it follows whatever application id is installed.
 */
private fun storeUri(activity: Activity) = "market://details?id=${activity.packageName}"

/** Shares the app. */
class SettingFirstItemClick(private val activity: Activity) : View.OnClickListener {
    /**
     * Sends appName and the store URI as one plain-text message, separated by a space.
     */
    override fun onClick(v: View) = activity.startActivity(
        Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "${AppConfig.appName} ${storeUri(activity)}")
    )
}

/** Opens the app's store page. */
class SettingSecondItemClick(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) =
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUri(activity))))
}
