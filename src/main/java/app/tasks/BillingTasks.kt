/*
 * Turns billing client objects into SkuEntity rows and saves them through the repository's
 * database.
 */
package app.tasks

import app.billing.BillingRepository
import app.billing.SkuEntity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/** Stores what the store reports as sku rows. */
object BillingTasks {
    /** Stores the purchase on the row of each of its products. */
    @JvmStatic
    suspend fun processPurchase(repository: BillingRepository, purchase: Purchase) {
        // A purchase can cover several products. Each product gets its own row keyed by product
        // id, with the product fields left null.
        for (productId in purchase.products) {
            // pending is true only for the PENDING state, so a purchase in any other state is
            // stored as not pending and SkuEntity.owned reads it as true.
            repository.database.skuDao().insertPurchase(SkuEntity(productId, null, null, null, null, purchase.orderId,
                purchase.purchaseTime, purchase.purchaseToken, purchase.originalJson, purchase.signature,
                purchase.purchaseState == Purchase.PurchaseState.PENDING, purchase.isAcknowledged))
        }
    }

    /** Stores a product's title, description and price, keeping a purchase stored on its row. */
    @JvmStatic
    suspend fun processDetails(repository: BillingRepository, details: ProductDetails) {
        // The row comes from toSkuEntity, whose price is null for a product with no one-time
        // purchase offer.
        repository.database.productDetailsDao().insert(toSkuEntity(details))
    }

    /** A product's row, without a purchase. */
    @JvmStatic
    fun toSkuEntity(details: ProductDetails) = SkuEntity(details.productId, details.title, details.description,
        details.oneTimePurchaseOfferDetails?.formattedPrice, null, null, null, null, null, null, null, null)
}
