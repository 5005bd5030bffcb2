/*
 * Wraps a purchase list and two flags in a suspend function value that a listener can launch as a
 * coroutine. Invoking it syncs the purchases through the repository and then verifies them.
 */
package app.billing

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope

private suspend fun BillingRepository.handlePurchases(
        list: List<Purchase>,
        startedFromUser: Boolean,
        forceRefresh: Boolean
    ) {
        // Syncing comes first and gets the same list. The two flags reach only verifyPurchases.
        BillingRepository.syncPurchases(this, list)
        verifyPurchases(list, startedFromUser, forceRefresh)
    }

/** The coroutine that PurchasesResponseListener launches with the purchases it received. */
class HandlePurchases(
    private val repository: BillingRepository,
    private val list: List<Purchase>,
    private val startedFromUser: Boolean,
    private val forceRefresh: Boolean,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used. The work runs in whichever coroutine calls invoke.
     */
    override suspend fun invoke(scope: CoroutineScope) = repository.handlePurchases(list, startedFromUser, forceRefresh)
}
