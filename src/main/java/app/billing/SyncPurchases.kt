/*
 * Verifies the given purchases, passing false for both boolean flags.
 */
package app.billing

import com.android.billingclient.api.Purchase

private suspend fun BillingRepository.syncPurchases(purchases: List<Purchase>) {
        this.verifyPurchases(purchases, false, false)
    }
