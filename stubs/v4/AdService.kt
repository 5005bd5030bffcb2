// Stand-in for the Mobile Ads SDK, which is not served here: the service behind an interstitial,
// which keeps its full-screen content callback.
package v4

import adcallback.FullScreenCallback
import android.os.RemoteException

open class AdService {
    var callback: ContentCallbackWrapper? = null

    @Throws(RemoteException::class)
    fun setContentCallback(callback: ContentCallbackWrapper) {
        this.callback = callback
    }
}

class ContentCallbackWrapper(private val callback: FullScreenCallback) {
    fun onAdShowedFullScreenContent() = callback.onAdShowedFullScreenContent()

    fun onAdDismissedFullScreenContent() = callback.onAdDismissedFullScreenContent()
}
