package app.billing

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A product of the shop (its first five fields) and, once bought, its purchase (the rest). */
@Entity(tableName = "sku")
data class SkuEntity(
    @PrimaryKey @JvmField val sku: String,
    @JvmField val title: String?,
    @JvmField val description: String?,
    @JvmField val price: String?,
    @JvmField val originalJsonSku: String?,
    @JvmField val orderId: String?,
    @JvmField val purchaseTime: Long?,
    @JvmField val purchaseToken: String?,
    @JvmField val originalJsonPurchase: String?,
    @JvmField val signature: String?,
    @JvmField val pending: Boolean?,
    @JvmField val acknowledged: Boolean?,
) {
    /** Null while no purchase is stored, false while the stored purchase is pending. */
    val owned: Boolean?
        get() = if (purchaseToken == null) null else pending != true

    /** A stored purchase that is no longer pending. */
    fun isActive() = owned == true
}
