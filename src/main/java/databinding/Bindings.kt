/*
 * View bindings built from already-found views, and two data bindings with one variable each. The
 * view bindings keep as fields only the views that pages read; the rest are plain parameters.
 * SettingBinding and SecurityReportBinding take their variable through setVariable, invalidate,
 * and write their views in executeBindings after PlainBinding clears its pending flag.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.viewbinding.ViewBinding
import binding.PlainBinding
import com.airbnb.lottie.LottieAnimationView
import com.quavator.code.BR
import com.quavator.code.R
import com.quavator.code.data.bean.SecurityWifi
import com.quavator.code.ui.views.CommonButton
import com.quavator.code.ui.views.NavigationBarLeft
import com.quavator.code.ui.views.ReportCard
import config.LocationCache

// View bindings: the views that the pages look up, under the names that they read.

class PrivacyBinding(
    private val root: ConstraintLayout, @JvmField val agreeButton: CommonButton, guideline7: Guideline,
    @JvmField val closeButton: ImageView, textView13: TextView, textView14: TextView
) : ViewBinding {
    override fun getRoot() = root
}

class StartPageBinding(
    private val root: ConstraintLayout, guideline3: Guideline, guideline6: Guideline,
    @JvmField val animationView: LottieAnimationView
) : ViewBinding {
    override fun getRoot() = root
}

class BoostReportBinding(
    private val root: ConstraintLayout, @JvmField val adLayout: FrameLayout, adNavLayout: LinearLayout,
    imageView14: ImageView, imageView16: ImageView, @JvmField val navigationBarLeft: NavigationBarLeft,
    @JvmField val reportCardConnect: ConstraintLayout, @JvmField val reportCardSecurity: ReportCard,
    @JvmField val reportCardTest: ReportCard, textView23: TextView, textView46: TextView, tvButton: TextView
) : ViewBinding {
    override fun getRoot() = root
}

// Data bindings of activity_setting and activity_security_report.

/** The two setting rows, and the bound LocationCache's location. */
open class SettingBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    /**
     * Each !! makes construction fail at once if activity_setting lacks the id.
     */
    @JvmField val firstItem: View = root.findViewById(R.id.first_item)!!
    @JvmField val secondItem: View = root.findViewById(R.id.second_item)!!
    val locationText: TextView = root.findViewById(R.id.location_text)!!
    /**
     * Set only through setVariable; null leaves the location text empty.
     */
    private var locationCache: LocationCache? = null

    /**
     * True only for BR.locationCache (5), which stores the value and invalidates; other ids return
     * false and change nothing.
     */
    override fun setVariable(variableId: Int, value: Any?) = (variableId == BR.locationCache).also {
        if (it) {
            locationCache = value as LocationCache?
            invalidateAll()
        }
    }

    override fun executeBindings() {
        super.executeBindings()
        // City A, country B and ip C show "A, B (C)"; no cache or no location empties the text.
        locationText.text = locationCache?.location?.run { "$city, $country ($ip)" }
    }
}

/** The ad layout, the card, and the bound SecurityWifi's fields (none for null). */
open class SecurityReportBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    @JvmField val adLayout: FrameLayout = root.findViewById(R.id.ad_layout)!!
    @JvmField val reportCard: ReportCard = root.findViewById(R.id.report_card)!!
    val wifiName: TextView = root.findViewById(R.id.wifi_name)!!
    val wifiSecurity: TextView = root.findViewById(R.id.wifi_security)!!

    /**
     * Assigning invalidates, so the next rebind writes both texts.
     */
    var wifi: SecurityWifi? = null
        set(value) {
            field = value
            invalidateAll()
        }

    /**
     * True only for BR.wifi (6), whose setter triggers the rebind.
     */
    override fun setVariable(variableId: Int, value: Any?) =
        (variableId == BR.wifi).also { if (it) wifi = value as SecurityWifi? }

    override fun executeBindings() {
        super.executeBindings()
        // A null wifi blanks both texts.
        wifiName.text = wifi?.name
        wifiSecurity.text = wifi?.security
    }
}
