// Stand-in for the ads libraries' measurement insides: the manager that the intent coroutines call.
package app.intent

import android.net.Uri
import android.view.InputEvent

/**
 * Holds the handler that the intent coroutines call.
 */
class IntentSource(val handler: Handler) {
    /**
     * Registers attribution sources and triggers and reports whether the API is available.
     */
    interface Handler {
        suspend fun registerSource(uri: Uri, inputEvent: InputEvent)

        suspend fun registerTrigger(uri: Uri)

        suspend fun getApiStatus(): Int
    }
}
