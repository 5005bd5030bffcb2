// Stand-in for the Mobile Ads SDK, which is not served here: its error log.
package adlog

import android.util.Log

object AdLogger {
    @JvmStatic
    fun logError(message: String, error: Throwable?) {
        Log.e("Ads", message, error)
    }
}
