// Stand-in for the Mobile Ads SDK, which is not served here: the interstitial ad type that the
// puzzle screen keeps and shows. No ad network is reached.
package interstitial

import android.app.Activity

abstract class AdManager {
    /** Shows the ad full screen over [activity]. */
    abstract fun show(activity: Activity)
}
