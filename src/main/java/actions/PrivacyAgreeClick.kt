/*
 * Agree-button handler: records consent in MMKV under pass_privacy, then replaces the privacy page
 * with the splash.
 */
package actions

import android.app.Activity
import android.content.Intent
import android.view.View
import com.quavator.code.business.start.StartPageActivity
import common.MmkvStorage

/** Stores the agreement and goes on to the splash. */
class PrivacyAgreeClick(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Needs MmkvStorage.mmkv set first; null throws here.
        MmkvStorage.mmkv!!.encode("pass_privacy", true)
        activity.startActivity(Intent(activity, StartPageActivity::class.java))
        activity.finish()
    }
}
