// Stand-in for the ad network SDK's insert (interstitial) ad; see adlistener.StandInAd.
package insertad

import adlistener.StandInAd
import android.app.Activity

class InsertAd(unitId: String) : StandInAd(unitId) {
    fun showInsert(activity: Activity) = showDialog(activity, 0)
}
