package libparts

import d9.c_2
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
    private val chain = c_2(Dispatchers.Unconfined, c_2(job, name))

    @Test
    fun getFoldMinusKeyAndEquals() {
        assertSame(name, chain[CoroutineName])
        assertSame(Dispatchers.Unconfined, chain[ContinuationInterceptor])
        assertEquals(listOf(name, job, Dispatchers.Unconfined), chain.fold(listOf<Any>()) { acc, e -> acc + e })

        assertSame(chain, chain.minusKey(kotlinx.coroutines.CoroutineExceptionHandler))
        assertEquals(c_2(Dispatchers.Unconfined, name), chain.minusKey(Job))
        assertSame(Dispatchers.Unconfined, chain.minusKey(Job).minusKey(CoroutineName))
        assertNull(chain.minusKey(Job)[Job])

        assertEquals(c_2(name, c_2(Dispatchers.Unconfined, job)), chain)
        assertEquals(chain.hashCode(), c_2(name, c_2(Dispatchers.Unconfined, job)).hashCode())
        assertNotEquals(c_2(name, job), chain)
    }
}
