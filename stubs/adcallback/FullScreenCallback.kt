// Stand-in for the Mobile Ads SDK, which is not served here: the callback of an ad shown full
// screen.
package adcallback

import aderror.AdFailure

abstract class FullScreenCallback {
    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdFailure) {}

    open fun onAdShowedFullScreenContent() {}
}
