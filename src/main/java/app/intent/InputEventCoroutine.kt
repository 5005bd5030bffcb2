package app.intent

import android.net.Uri
import android.view.InputEvent

class InputEventCoroutine (

    val provider: IntentSource,

    val uri: Uri,

    val inputEvent: InputEvent,

) {

    // Registers the uri together with the input event that triggered it.
    public suspend fun run() {
        // Suspends until registerSource returns.
        provider.handler.registerSource(uri, inputEvent)
    }
}
