/*
 * Robolectric tests that start the app's own BillingRepository and check what it stores and
 * reports. BillingClient here offers setPurchases, which sets the purchases it reports. The
 * repository and database singletons are static: dropSingletons nulls them after every test, so
 * start runs onCreate again for each test. settle is how each test waits for the repository's
 * asynchronous work.
 */
package app.billing

import android.os.Looper
import androidx.room.RoomDatabase
import app.puzzle.repo.PuzzleRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.hashi.R
import com.cybetro.grid_puzzle.shared.data_repo.billing.db.BillingDatabase
import com.cybetro.grid_puzzle.shared.data_repo.puzzle.db.PuzzleDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The billing repository against the billing stand-in, from the app's start on. */
@RunWith(RobolectricTestRunner::class)
class BillingTest {
    private val app = RuntimeEnvironment.getApplication() as HashiApp
    private lateinit var repo: BillingRepository

    @Before
    fun start() {
        // The list is cleared before onCreate, so purchases set by an earlier test do not reach
        // this app's start.
        BillingClient.setPurchases(emptyList())
        // The singletons outlive a test's app: they are made again for this one.
        if (BillingRepository.instance?.app !== app) {
            dropSingletons()
            app.onCreate()
        }
        repo = BillingRepository.getInstance(null)
    }

    @After
    fun dropSingletons() {
        BillingRepository.instance = null
        // Each class keeps its singleton in a static field named instance, reached by reflection;
        // a database is closed before its field is nulled.
        for (owner in listOf(PuzzleDatabase::class.java, BillingDatabase::class.java, PuzzleRepository::class.java)) {
            val field = owner.getDeclaredField("instance").apply { isAccessible = true }
            (field.get(null) as? RoomDatabase)?.close()
            field.set(null, null)
        }
    }

    /** Runs the main looper's callbacks until [done] holds. */
    private fun settle(done: () -> Boolean) {
        // Polls for up to 20 s, idling the main looper each round and sleeping 20 ms so that work
        // on other threads can advance.
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assert(done())
    }

    private fun expansionId(n: Int) = app.expansionProductIds()[n]

    private fun puzzleActive(pack: Int) = runBlocking {
        // The first level-0 puzzle of pack, so with 20 puzzles per page, pack 2 starts at index
        // 40. A missing row gives null, which assertNotEquals(true, …) accepts.
        PuzzleRepository.getInstance(null).findPuzzle(0, pack * app.puzzlesPerPage)?.active
    }

    @Test
    fun productsAreQueriedAndStoredUnbought() {
        // owned null marks the product as queried but not bought, the state in which the shop
        // offers a buy button.
        settle { runBlocking { repo.database.skuDao().adFreeSku() != null } }
        val adFree = runBlocking { repo.database.skuDao().adFreeSku() }!!
        assertEquals(app.adFreeProductId(), adFree.sku)
        assertNull(adFree.owned)
        assertNull(runBlocking { repo.database.skuDao().adsSku() }!!.owned)
    }

    @Test
    fun purchaseSetByTestFailsSignatureAndUnlocksNothing() {
        // The tests pair expansion n with pack n + 1: here expansion 1 goes with pack 2, and in
        // the next test expansion 2 goes with pack 3.
        BillingClient.setPurchases(listOf(Purchase("{}", "c2lnbmF0dXJl", listOf(expansionId(1)), Purchase.PurchaseState.PURCHASED, "token", true)))
        settle { repo.messages.value != null }
        assertEquals(app.getString(R.string.purchase_failed), repo.messages.value)
        assertEquals(emptyList<SkuEntity>(), runBlocking { repo.database.skuDao().purchased() })
        assertNotEquals(true, puzzleActive(2))
    }

    @Test
    fun storedPurchaseNoLongerReportedIsResetAndItsPackLocked() {
        runBlocking {
            // Pack 3 is unlocked and a purchase row is stored by hand, as if an earlier run had
            // bought expansion 2.
            repo.ensurePackUnlocked(3)
            repo.database.skuDao().insertPurchase(
                SkuEntity(expansionId(2), null, null, null, null, "order", 1L, "token", "{}", "sig", false, true))
        }
        assertEquals(true, puzzleActive(3))
        // The start's query finds no purchase at the store.
        settle { repo.messages.value != null }
        assertEquals(app.getString(R.string.purchase_deactivated), repo.messages.value)
        assertEquals(emptyList<SkuEntity>(), runBlocking { repo.database.skuDao().purchased() })
        assertEquals(false, puzzleActive(3))
    }
}
