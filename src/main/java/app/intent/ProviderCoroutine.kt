/*
 * Suspending call that returns the provider handler's API status.
 */
package app.intent

class ProviderCoroutine(
    val provider: IntentSource,
) {

    suspend fun run(): Any? = provider.handler.getApiStatus()
}
