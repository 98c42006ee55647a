// Stand-in for the ad network SDK's native ad, which fills an ad layout; see adlistener.StandInAd.
package nativead

import adlistener.StandInAd
import android.widget.FrameLayout

class NativeAd(unitId: String) : StandInAd(unitId) {
    fun showIn(layout: FrameLayout) {
        layout.removeAllViews()
        layout.addView(placeholder(layout.context) { layout.removeAllViews() })
        layout.post { adListener?.onAdExposure() }
    }
}
