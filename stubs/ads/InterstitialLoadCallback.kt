// Stand-in for the Mobile Ads SDK, which is not served here: the callback of an interstitial load.
package ads

import aderror.AdLoadFailure

abstract class InterstitialLoadCallback {
    /** [ad] is the loaded Interstitial. */
    open fun onAdLoaded(ad: Any) {}

    open fun onAdFailedToLoad(adError: AdLoadFailure) {}
}
