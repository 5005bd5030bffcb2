/*
 * Keeps Play Billing purchases in step with a local SKU database and with which puzzle packs are
 * active. Creating the repository builds the billing client and starts a connection. A successful
 * setup calls queryProducts, which fetches product details and owned purchases, hands the details
 * to BillingTasks, clears SKUs that are no longer owned through syncPurchases, and passes the
 * purchases to verifyPurchases. verifyPurchases checks each purchase's RSA signature against the
 * app's key, then stores, acknowledges or unlocks packs for it. The LiveData fields carry user
 * messages and change signals to the UI, and getInstance keeps one shared instance.
 */
package app.billing

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.hashi.R
import com.cybetro.grid_puzzle.shared.data_repo.billing.db.BillingDatabase
import connection.BillingConnection
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import products.ProductIds
import app.puzzle.repo.PuzzleRepository
import app.ui.main.ChangeEvents
import app.tasks.BillingTasks

/**
 * Listens to its own billing client, which is built with `this`, so both connection results and
 * purchase results come back to this object.
 */
class BillingRepository(val app: HashiApp) : BillingClientStateListener, PurchasesUpdatedListener {

  /**
   * Assigned in the init block at the end of the class body, which runs after every property
   * initializer above it.
   */
  lateinit var billingClient: s2.a_2
  val database: BillingDatabase =
      BillingDatabase.getInstance(app)

  /**
   * Posted from IO coroutines with postValue, and always carries text taken from string resources.
   */
  @JvmField
  val messages = MutableLiveData<String>()
  val busy = MutableLiveData(false)
  /**
   * These three queries are taken from the DAO once, when the repository is constructed.
   */
  val expansionSkus = database.skuDao().expansions()

  val adFreeSkus = database.skuDao().adFree()

  val adsSkus = database.skuDao().ads()

  /** Fires when the options menu must be prepared again. */
  val menuChanges = MutableLiveData<Unit>()

  /** Fires when the screens must be made again in a changed colour theme. */
  val themeChanges = ChangeEvents()

  /**
   * Discards the Boolean from startConnectionIfNeeded, so the caller cannot tell whether a
   * connection attempt began.
   */
  val retryTask: () -> Unit = { startConnectionIfNeeded() }

  val refreshTask: () -> Unit = { queryProducts(true) }

  /** Makes sure all puzzles of [pack] exist in the database and marks the pack active. */
  suspend fun ensurePackUnlocked(pack: Int) {
    val puzzles = PuzzleRepository.getInstance(null)
    val packSize = puzzles.generator.packSize
    // With pack 2 and a packSize of 100, the count covers the range from 200 to 300.
    val start = pack * packSize
    // The lock keeps the count-then-insert step atomic, so two coroutines cannot both find the
    // pack short and insert it twice. The count is compared with app.puzzlesPerPack, not with
    // packSize.
    puzzles.packWrites.withLock { if (puzzles.database.puzzleDao().countInRange(start, packSize + start) < app.puzzlesPerPack) {
      puzzles.database.puzzleDao().insertAll(puzzles.generator.createPack(pack))
    } }
    // The pack is activated even when its puzzles already existed.
    puzzles.setPackActive(pack, true)
  }

  suspend fun hasAdFreeEntitlement(): Boolean {
    val adFreeSku = database.skuDao().adFreeSku()
    val adsSku = database.skuDao().adsSku()
    // The ad-free product counts only when it is owned.
    val adFree = adFreeSku != null && when (adFreeSku.owned) {
      true -> true
      false, null -> false
    }
    // An active ads SKU grants the entitlement even when the ad-free product is missing or not
    // owned.
    return adFree || ((adsSku != null) &&
        adsSku.isActive())
  }

  /**
   * Returns true only when a new connection attempt was started. Its outcome arrives later in
   * onBillingSetupFinished.
   */
  fun startConnectionIfNeeded(): Boolean {
    if (!billingClient.isReady) {
      billingClient.startConnection(this)
      return true
    }
    return false
  }

  suspend fun updateUnlockedPacks(skus: List<String>, refresh: Boolean) {
    // Pack 0 is always ensured, whatever the SKUs are.
    ensurePackUnlocked(0)
    val expansions = PuzzleRepository.getInstance(null).database.puzzleDao().countActiveExpansions()
    // If puzzlesPerPack is 100 and 40 active expansion puzzles exist, the pack counts as
    // incomplete and pack 1 is ensured.
    val incomplete = expansions > 0 && expansions < app.puzzlesPerPack
    val unlocksFirstPack = skus.any { sku ->
      ProductIds.adFreePattern.matches(sku) || ProductIds.adsPattern.matches(sku)
    }
    // && binds tighter than ||, so this reads as (unlocksFirstPack && !refresh) || incomplete. A
    // refresh alone never unlocks pack 1 through an ad-free or ads SKU.
    if (unlocksFirstPack && !refresh || incomplete) {
      ensurePackUnlocked(1)
    }
  }

  override fun onBillingSetupFinished(billingResult: BillingResult) {
    when (billingResult.responseCode) {
      // Only code 0 marks the connection state and loads products. Code 3 is ignored without
      // logging.
      0 -> {
        BillingConnection.connectionState.set(1)
        queryProducts(true)
      }
      3 -> {}
      else -> logBillingError(
          billingResult,
          "Unhandled response: onBillingSetupFinished"
      )
    }
  }

  override fun onBillingServiceDisconnected() {
  }

  override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
    val responseCode =
        billingResult.responseCode
    when (responseCode) {
      0 -> {
        // A success with a null list ends here without doing any work.
        val list = purchases ?: return
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
          // Passes isSubscription true and refresh false, so an ad-free or ads purchase made here
          // can unlock pack 1.
          verifyPurchases(list, true, false)
        }
      }
      // Codes 1 and 7 are neither logged nor acted on.
      1, 7 -> {}
      else -> {
        logBillingError(
            billingResult,
            "Unhandled result"
        )
        return
      }
    }

  }

 /**
  * Only purchases that are both verified and already acknowledged add their products to
  * purchasedSkus. An unacknowledged purchase is saved and acknowledged asynchronously, and it
  * unlocks its packs on a later pass.
  */
 suspend  fun verifyPurchases(purchases: List<Purchase>,
      isSubscription: Boolean,
      refresh: Boolean) {
    val purchasedSkus = ArrayList<String>()
    for (purchase in purchases) {
      if (verifySignature(
              app.base64PublicKey,
              purchase.originalJson,
              purchase.signature
          )) {
        when (purchase.purchaseState) {
          Purchase.PurchaseState.PURCHASED -> {
            savePurchase(purchase)
            if (purchase.isAcknowledged) {
              for (productId in purchase.products) {
                // Expansion indexes map to the next pack number, so index 2 ensures pack 3.
                ProductIds.expansionIndex(productId)?.let { expansion ->
                  ensurePackUnlocked(expansion + 1)
                }
                purchasedSkus.add(productId)
              }
            } else {
              val params = AcknowledgePurchaseParams.newBuilder()
                  .setPurchaseToken(purchase.purchaseToken)
                  .build()
              BillingConnection.runWhenConnected(billingClient, this) {
                billingClient.acknowledgePurchase(params) { result ->
                  if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    logBillingError(result, "Unhandled result")
                  }
                }
              }
            }
          }
          // A pending purchase is saved but unlocks nothing. Any other state is skipped.
          Purchase.PurchaseState.PENDING -> savePurchase(purchase)
        }
      } else {
        // A failed signature posts a message, and the loop goes on with the next purchase.
        messages.postValue(
            app.resources.getString(R.string.purchase_failed))
      }
    }
    if (isSubscription) {
      updateUnlockedPacks(purchasedSkus, refresh)
    }
  }

  /**
   * Returns false when any input is empty, when the signature is not valid Base64, or when
   * verification fails. A missing RSA algorithm or a bad key spec throws instead, and because
   * Kotlin has no checked exceptions, that throw propagates out of verifyPurchases.
   */
  private fun verifySignature(base64PublicKey: String, signedData: String,
      signature: String): Boolean {
    if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(base64PublicKey) && !TextUtils.isEmpty(
            signature
        )) {
      val key: PublicKey
      try {
        val decodedKey =
            Base64.decode(base64PublicKey, Base64.DEFAULT)
        val keyFactory =
            KeyFactory.getInstance("RSA")
        key = keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
      } catch (e: NoSuchAlgorithmException) {
        throw RuntimeException(e)
      } catch (e: InvalidKeySpecException) {
        val errorMessage = "Invalid key specification: $e"
        Log.w("IABUtil/Security", errorMessage)
        throw IOException(errorMessage)
      }
      val signatureBytes: ByteArray
      try {
        signatureBytes =
            Base64.decode(signature, Base64.DEFAULT)
      } catch (e: IllegalArgumentException) {
        Log.w(
            "IABUtil/Security",
            "Base64 decoding failed."
        )
        return false
      }
      try {
        val signatureInstance = Signature.getInstance("SHA1withRSA")
        signatureInstance.initVerify(key)
        // The signature is checked against the UTF-8 bytes of the purchase's original JSON.
        signatureInstance.update(signedData.toByteArray(Charsets.UTF_8))
        if (!signatureInstance.verify(signatureBytes)) {
          Log.w(
              "IABUtil/Security",
              "Signature verification failed..."
          )
          return false
        } else {
          return true
        }
      } catch (e: NoSuchAlgorithmException) {
        throw RuntimeException(e)
      } catch (e: InvalidKeyException) {
        Log.w("IABUtil/Security", "Invalid key specification.")
      } catch (e: SignatureException) {
        Log.w("IABUtil/Security", "Signature exception.")
      }
    } else {
      Log.w(
          "IABUtil/Security",
          "Purchase verification failed: missing data."
      )
    }
    return false
  }

  /**
   * Throws IllegalArgumentException for any SKU other than the ad-free or expansion products; the
   * ads product is not in this list. The purchase result reaches onPurchasesUpdated, not this
   * method.
   */
  fun launchPurchaseFlow(activity: FragmentActivity, sku: SkuEntity) {
    val validSkus = listOf(
        app.adFreeProductId(),
        *app.expansionProductIds()
    )

    val productId = sku.sku
    require(validSkus.contains(productId)) { "Failed requirement." }
    BillingConnection.runWhenConnected(billingClient, this) {
      val params = QueryProductDetailsParams.newBuilder()
          .setProductList(listOf(
              QueryProductDetailsParams.Product.newBuilder()
                  .setProductId(productId)
                  .setProductType("inapp")
                  .build()
          ))
          .build()
      // The response code is ignored. An empty details list makes the callback return without
      // launching a flow.
      billingClient.queryProductDetailsAsync(params) { _, details ->
        val productDetails = details.firstOrNull() ?: return@queryProductDetailsAsync
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build()
            ))
            .build()
        billingClient.launchBillingFlow(activity, flowParams)
      }
    }
  }

  fun queryProducts(forceRefresh: Boolean) {
    // The middle ID is the three app fields joined with dots, so the values a, b and c give
    // "a.b.c".
    val productIds = listOf(
        app.adFreeProductId(),
        listOf(
            app.productPrefix,
            app.productGame,
            app.productAds
        ).joinToString("."),
        *app.expansionProductIds()
    )

    val products = productIds.map { productId ->
      QueryProductDetailsParams.Product.newBuilder()
          .setProductId(productId)
          .setProductType("inapp")
          .build()
    }
    val params = QueryProductDetailsParams.newBuilder()
        .setProductList(products)
        .build()
    BillingConnection.runWhenConnected(billingClient, this) {
      // The steps are chained: purchases are queried only after product details succeed. Details
      // are then processed before syncPurchases and verifyPurchases run.
      billingClient.queryProductDetailsAsync(params) { result, details ->
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
          logBillingError(result, "Unhandled result")
          return@queryProductDetailsAsync
        }
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType("inapp").build()
        ) { purchasesResult, purchases ->
          if (purchasesResult.responseCode == BillingClient.BillingResponseCode.OK) {
            CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
              // The shop lists the products from their stored rows.
              for (product in details) {
                BillingTasks.processDetails(this@BillingRepository, product)
              }
              syncPurchases(this@BillingRepository, purchases)
              verifyPurchases(purchases, true, forceRefresh)
            }
          }
        }
      }
    }
  }

  private suspend fun savePurchase(purchase: Purchase) {
    BillingTasks.processPurchase(this, purchase)
  }

  /** Stores [sku] as given. */
  fun saveSku(sku: SkuEntity) = CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
    // Each call launches in a new IO scope. The Job this returns is tied to no lifecycle.
    database.skuDao().store(sku) { sku }
  }

  /**
   * Assigns the client before starting the connection, because startConnectionIfNeeded reads
   * billingClient.
   */
  init {
    billingClient = s2.a_2(this)
    startConnectionIfNeeded()
  }

  companion object {
    /**
     * Volatile makes a newly published instance visible to threads that read it outside the lock.
     */
    @Volatile
    var instance: BillingRepository? = null

    // The second null check inside the lock stops two threads from both creating an instance.
    fun getInstance(arg: HashiApp?): BillingRepository = instance ?: synchronized(this) {
      // The first call must pass a non-null app, or the !! throws NullPointerException.
      instance ?: BillingRepository(arg!!).also { instance = it }
    }

    /** Resets stored SKUs that no longer have a purchase and deactivates the packs they unlocked. */
    @JvmStatic
    suspend fun syncPurchases(repository: BillingRepository, purchases: List<Purchase>) {
      val purchasedSkus = HashSet<String>()
      for (purchase in purchases) {
        purchasedSkus.addAll(purchase.products)
      }
      val skuDao =
          repository.database.skuDao()
      var deactivated = false
      // Every stored purchased SKU that is missing from the current purchases is reset. Only
      // active ones also deactivate packs: expansion index 0 deactivates pack 1, and an ads SKU
      // deactivates pack 1 too.
      for (sku in skuDao.purchased().filter { sku -> sku.sku !in purchasedSkus }) {
        if (sku.isActive()) {
          val expansion = ProductIds.expansionIndex(sku.sku)
          if (expansion != null) {
            PuzzleRepository.getInstance(null).setPackActive(expansion + 1, false)
            deactivated = true
          }
          if (ProductIds.adsPattern.matches(sku.sku)) {
            PuzzleRepository.getInstance(null).setPackActive(1, false)
            deactivated = true
          }
        }
        skuDao.resetPurchase(sku)
      }
      if (deactivated) {
        // The message is posted once, however many packs were deactivated.
        repository.messages.postValue(repository.app.resources.getString(R.string.purchase_deactivated))
      }
    }

    @JvmStatic
    fun logBillingError(result: BillingResult, errorMessage: String) {
      Log.w(
          "BillingRepo",
          "$errorMessage (${result.responseCode}) ${result.debugMessage}"
      )
    }
  }
}
