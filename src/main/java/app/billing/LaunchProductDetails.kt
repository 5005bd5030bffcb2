package app.billing

import app.backoff.BackoffConnector

private suspend fun BillingRepository.launchProductDetails(
    productDetails: List<s2.j_2>,
    startedFromUser: Boolean
) {

    // Details are stored before any connection attempt starts.
    productDetails.forEach { details ->
        this.database.productDetailsDao().let { dao ->
            dao.insert(details)
        }
    }

    // This is computed once and shared by the busy state and the listener, so both agree on the
    // same value.
    val willLaunchBillingFlow = productDetails.any { details ->
        details.a()?.b == 0L
    }

    this.busy.h(willLaunchBillingFlow)

    this.billingClient.let { client ->

        BackoffConnector.connect(
            client,
            this,
            ConnectionListener(this, startedFromUser, willLaunchBillingFlow)
        )

    }
}
