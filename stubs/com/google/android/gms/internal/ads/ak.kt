// Stand-in for the Mobile Ads SDK, which is not served here: the interstitial ad itself. Showing
// it draws nothing; it runs its content callback as an ad that was shown and then dismissed.
package com.google.android.gms.internal.ads

import ads.Interstitial
import android.app.Activity
import v4.AdService

open class ak : Interstitial() {
    @JvmField
    var c: AdService? = AdService()

    override fun show(activity: Activity) {
        val callback = c?.callback ?: return
        callback.onAdShowedFullScreenContent()
        callback.onAdDismissedFullScreenContent()
    }
}
