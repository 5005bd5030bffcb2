package app.backoff

import ads.AdsAdapter
import app.billing.BillingRepository
import kotlinx.coroutines.delay

class DelayedStoreJob(
    private val store: AdsAdapter,
    private val request: BillingRepository,
    private val onComplete: () -> Unit
) {
    suspend fun run() {
        // onComplete always runs, after a fixed 2 s wait if initialization was needed.
        if (!store.isReady()) {
            store.initialize(request)
            delay(2000L)
        }
        onComplete()
    }
}
