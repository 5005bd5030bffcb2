// Stand-in for the Mobile Ads SDK, which is not served here: loading an interstitial. No ad network
// is reached, so a load reports no ad, unless a test has set [testAd], which one load then delivers.
package app.hashi.puzzle

import aderror.AdLoadFailure
import ads.Interstitial
import ads.InterstitialLoadCallback
import android.content.Context
import android.os.Handler
import android.os.Looper

object AdLoader {
    @JvmField
    @Volatile
    var testAd: Interstitial? = null

    /** Reports to [callback] on the main thread, as the SDK does. */
    @JvmStatic
    fun load(context: Context, callback: InterstitialLoadCallback) {
        val ad = testAd
        testAd = null
        Handler(Looper.getMainLooper()).post {
            if (ad != null) callback.onAdLoaded(ad) else callback.onAdFailedToLoad(AdLoadFailure(3, "No fill."))
        }
    }
}
