/*
 * Suspending call that registers the uri as a handler trigger.
 */
package app.intent

import android.net.Uri

class UriCoroutine (

    val provider: IntentSource,

    val uri: Uri,

) {

    public suspend fun run() {
        provider.handler.registerTrigger(uri)
    }
}
