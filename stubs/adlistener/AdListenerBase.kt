// Stand-in for the ad network SDK, a service that is not rebuilt here. A loaded ad shows a plain
// placeholder, the word "Ad" and a Close control: showing it tells onAdExposure, a tap on the word
// onAdClicked, Close onAdDismiss.
package adlistener

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

open class AdListenerBase {
    open fun onAdExposure() {}

    open fun onAdClicked() {}

    open fun onAdDismiss() {}
}

/** A loaded ad of the stand-in network. */
open class StandInAd(val unitId: String) {
    var adListener: AdListenerBase? = null

    protected fun placeholder(context: Context, close: () -> Unit): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context).apply {
            id = android.R.id.text1
            text = "Ad"
            setOnClickListener { adListener?.onAdClicked() }
        })
        addView(Button(context).apply {
            id = android.R.id.closeButton
            text = "Close"
            setOnClickListener {
                close()
                adListener?.onAdDismiss()
            }
        })
    }

    /** Shows the placeholder in a dialog over [activity]; exposure is told once it shows. */
    protected fun showDialog(activity: Activity, theme: Int) {
        val dialog = Dialog(activity, theme)
        dialog.setContentView(placeholder(activity) { dialog.dismiss() })
        dialog.setOnShowListener { adListener?.onAdExposure() }
        dialog.show()
    }
}
