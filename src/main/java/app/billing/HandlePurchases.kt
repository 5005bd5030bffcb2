package app.billing

import com.android.billingclient.api.Purchase

private suspend fun BillingRepository.handlePurchases(
        list: List<Purchase>,
        startedFromUser: Boolean,
        forceRefresh: Boolean
    ) {
        // Purchases are applied before verification runs, so both steps see the same list.
        BillingRepository.syncPurchases(this, list)
        verifyPurchases(list, startedFromUser, forceRefresh)
    }
