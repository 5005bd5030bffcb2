/*
 * Handles each product in a purchase. An expansion pack is unlocked with a success message, the
 * ad-free product gets its own message, and anything else is logged as unexpected.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.cybetro.grid_puzzle.hashi.R
import products.ProductIds

private suspend fun BillingRepository.processPurchases(purchase: Purchase, billingResult: BillingResult) {
    purchase.products.forEach { product ->

        val index = ProductIds.expansionIndex(product)?.toInt()?.plus(1)

        // The expansion index is shifted up by one, so an index of 2 unlocks and reports pack 3.
        if (index != null) {

            this.ensurePackUnlocked(index)

            val message = this.app.resources.getString(R.string.purchase_expansion_success)

            // The message is filled in with the pack number and the total pack count.
            this.messages.postValue(
                message.format(index, this.app.packCount)
            )

        } else if (product == this.app.adFreeProductId()) {

            this.messages.postValue(
                this.app.resources.getString(R.string.purchase_no_ads_success)
            )

        } else {

            // This is logged once for each unmatched product, with the same billingResult each
            // time.
            BillingRepository.logBillingError(billingResult, "Unexpected product")

        }
    }
}
