// Stand-in for the ad network SDK's full-screen ad; see adlistener.StandInAd.
package fullscreenad

import adlistener.StandInAd
import android.app.Activity

class FullScreenAd(unitId: String) : StandInAd(unitId) {
    fun attach(activity: Activity) = showDialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
}
