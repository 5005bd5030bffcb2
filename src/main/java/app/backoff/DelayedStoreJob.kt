/*
 * Calls onComplete once the ads adapter is ready; if it is not, it first initializes the adapter
 * with the billing repository and waits two seconds.
 */
package app.backoff

import ads.AdsAdapter
import app.billing.BillingRepository
import kotlinx.coroutines.delay

class DelayedStoreJob(
    private val ads: AdsAdapter,
    private val repository: BillingRepository,
    private val onComplete: () -> Unit
) {
    suspend fun run() {
        if (!ads.isReady()) {
            ads.initialize(repository)
            delay(2000L)
        }
        onComplete()
    }
}
