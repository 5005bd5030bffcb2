/*
 * Runs DelayedStoreJob twice with one AdsAdapter and times each run. The first run, before the
 * adapter is ready, must take at least two seconds and leave the adapter ready. The second run,
 * with the adapter already ready, must end in under two seconds. The completion block runs both
 * times, so completed ends at 2.
 */
package libparts

import ads.AdsAdapter
import app.backoff.DelayedStoreJob
import app.billing.BillingRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DelayedStoreJobTest {
    @Test
    fun completesAfterTwoSecondsOnlyWhenTheAdsFirstNeedInitializing() = runBlocking {
        val ads = AdsAdapter()
        var completed = 0
        var start = System.nanoTime()
        DelayedStoreJob(ads, BillingRepository.getInstance(null)) { completed++ }.run()
        assertTrue(ads.isReady())
        assertTrue(System.nanoTime() - start >= 2_000_000_000L)
        start = System.nanoTime()
        DelayedStoreJob(ads, BillingRepository.getInstance(null)) { completed++ }.run()
        assertTrue(System.nanoTime() - start < 2_000_000_000L)
        assertEquals(2, completed)
    }
}
