/*
 * Checks CombinedContext on one chain of three elements: a dispatcher outside and a job and a name
 * nested inside. The test covers lookup by key, fold order, removal by key, and equality and hash
 * codes that ignore how the elements are nested.
 */
package libparts

import coroutines.CombinedContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import kotlin.coroutines.ContinuationInterceptor

class ContextChainTest {
    private val name = CoroutineName("puzzle")
    private val job = Job()
    private val chain = CombinedContext(Dispatchers.Unconfined, CombinedContext(job, name))

    @Test
    fun getFoldMinusKeyAndEquals() {
        assertSame(name, chain[CoroutineName])
        assertSame(Dispatchers.Unconfined, chain[ContinuationInterceptor])
        // fold reaches the elements as name, job, dispatcher, the reverse of how they are written
        // in the constructor.
        assertEquals(listOf(name, job, Dispatchers.Unconfined), chain.fold(listOf<Any>()) { acc, e -> acc + e })

        // Removing a key the chain does not hold returns the same instance.
        assertSame(chain, chain.minusKey(kotlinx.coroutines.CoroutineExceptionHandler))
        assertEquals(CombinedContext(Dispatchers.Unconfined, name), chain.minusKey(Job))
        // Removing two of the three keys leaves the bare dispatcher, not a chain of one.
        assertSame(Dispatchers.Unconfined, chain.minusKey(Job).minusKey(CoroutineName))
        assertNull(chain.minusKey(Job)[Job])

        // Chains with the same elements are equal whatever their nesting, and their hash codes
        // agree, as equals requires.
        assertEquals(CombinedContext(name, CombinedContext(Dispatchers.Unconfined, job)), chain)
        assertEquals(chain.hashCode(), CombinedContext(name, CombinedContext(Dispatchers.Unconfined, job)).hashCode())
        // Leaving out the dispatcher makes the chains unequal.
        assertNotEquals(CombinedContext(name, job), chain)
    }
}
