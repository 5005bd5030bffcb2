/*
 * Saves the received product details to the database and marks the repository busy if any one-time
 * offer costs zero micros. It then queues a purchases query to run once the billing client is
 * connected. LaunchProductDetails wraps the details and the startedFromUser flag so that a
 * listener can launch this as a coroutine.
 */
package app.billing

import app.tasks.BillingTasks
import com.android.billingclient.api.ProductDetails
import connection.BillingConnection
import kotlinx.coroutines.CoroutineScope

private suspend fun BillingRepository.launchProductDetails(
    productDetails: List<ProductDetails>,
    startedFromUser: Boolean
) {

    // Each detail is inserted as one entity, in list order, before the busy flag is posted.
    productDetails.forEach { details ->
        this.database.productDetailsDao().let { dao ->
            dao.insert(BillingTasks.toSkuEntity(details))
        }
    }

    // For example, a list in which one detail has priceAmountMicros 0 gives true. A detail with no
    // one-time offer yields null, which never equals 0L.
    val willLaunchBillingFlow = productDetails.any { details ->
        details.oneTimePurchaseOfferDetails?.priceAmountMicros == 0L
    }

    this.busy.postValue(willLaunchBillingFlow)

    // The same willLaunchBillingFlow value is passed on to QueryPurchasesTask.
    this.billingClient.let { client ->

        BillingConnection.runWhenConnected(
            client,
            this,
            QueryPurchasesTask(this, startedFromUser, willLaunchBillingFlow)
        )

    }
}

/** The coroutine that ProductDetailsListener launches with the product details it received. */
class LaunchProductDetails(
    private val repository: BillingRepository,
    private val productDetails: List<ProductDetails>,
    private val startedFromUser: Boolean,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = repository.launchProductDetails(productDetails, startedFromUser)
}
