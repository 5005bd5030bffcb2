// Stand-in for the Mobile Ads SDK, which is not served here: its initialization, which only
// records that it was asked for.
package ads

class AdsAdapter {
    private var ready = false

    fun isReady() = ready

    /**
     * The listener is never called here, unlike the Mobile Ads SDK, which reports to it when
     * initialization completes.
     */
    fun initialize(listener: Any?) {
        ready = true
    }
}
