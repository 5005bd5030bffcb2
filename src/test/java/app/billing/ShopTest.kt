/*
 * A Robolectric test that opens ShopActivity on a fixed phone-sized screen with native graphics.
 * It waits for the products to fill their cards, saves a picture of the screen, then checks one
 * purchase attempt and one bought state. At its start the test rebuilds the singletons when they
 * belong to another app, and it drops them after it ends. It polls the same way as BillingTest,
 * with the same 20 s limit.
 */
package app.billing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.room.RoomDatabase
import app.puzzle.repo.PuzzleRepository
import com.android.billingclient.api.BillingClient
import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.hashi.R
import com.cybetro.grid_puzzle.shared.data_repo.billing.db.BillingDatabase
import com.cybetro.grid_puzzle.shared.data_repo.puzzle.db.PuzzleDatabase
import com.cybetro.grid_puzzle.shared.ui.shop.ShopActivity
import java.io.FileOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import shop.ProductCardUpdater
import shop.ShopFragment

/**
 * The shop screen against the billing stand-in; saves target/shop.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
class ShopTest {
    private val app = RuntimeEnvironment.getApplication() as HashiApp

    @After
    fun dropSingletons() {
        BillingRepository.instance = null
        for (owner in listOf(PuzzleDatabase::class.java, BillingDatabase::class.java, PuzzleRepository::class.java)) {
            val field = owner.getDeclaredField("instance").apply { isAccessible = true }
            (field.get(null) as? RoomDatabase)?.close()
            field.set(null, null)
        }
    }

    private fun settle(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assert(done())
    }

    @Test
    fun shopShowsTheProductsAndItsBuyButtonUnlocksNothing() {
        // The singletons outlive a test's app: they are made again for this one.
        if (BillingRepository.instance?.app !== app) {
            dropSingletons()
            app.onCreate()
        }
        val repo = BillingRepository.getInstance(null)
        // setup takes the activity through create, start and resume to a visible window, so the
        // fragment and its binding exist afterwards.
        val activity = Robolectric.buildActivity(ShopActivity::class.java).setup().get()
        val shop = activity.supportFragmentManager.findFragmentById(R.id.shopFragment) as ShopFragment
        val binding = shop.binding
        // show is the only step here that makes a card visible, so every card being visible means
        // both ProductCardUpdater branches have run with a product for each card.
        settle { shop.getExpansionCards().all { it.visibility == View.VISIBLE } && binding.removeAdsCard.visibility == View.VISIBLE }
        // shop_buy rather than a price shows that the queried ad-free product came with no price
        // or an empty one.
        assertEquals(app.getString(R.string.shop_buy), binding.removeAdsBtn.text.toString())
        val screen = activity.window.decorView
        // The decor view is drawn into a bitmap of its own size; the NATIVE graphics mode lets the
        // draw produce actual pixels.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory is missing.
        FileOutputStream("target/shop.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The buy button reaches the stand-in store, which answers unpaid: nothing is stored or unlocked.
        BillingClient.launchedFlows.clear()
        binding.expansion1Btn.performClick()
        settle { BillingClient.launchedFlows.isNotEmpty() }
        assertEquals(listOf(app.expansionProductIds()[1]), BillingClient.launchedFlows)
        // One more idle lets the answer be handled before the stored state is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<SkuEntity>(), runBlocking { repo.database.skuDao().purchased() })
        assertNotEquals(true, runBlocking { PuzzleRepository.getInstance(null).findPuzzle(0, 2 * app.puzzlesPerPage)?.active })
        // The label is still shop_buy, so show still sees owned as null.
        assertEquals(app.getString(R.string.shop_buy), binding.expansion1Btn.text.toString())

        // A stored purchase shows on its card as bought.
        ProductCardUpdater(shop, 1).invoke(SkuEntity(app.adFreeProductId(), null, null, null, null, null, null, "token", null, null, false, true))
        assertEquals(app.getString(R.string.shop_bought), binding.removeAdsBtn.text.toString())
        assertEquals(false, binding.removeAdsBtn.isEnabled)
    }
}
