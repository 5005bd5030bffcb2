/*
 * Checks kind 2 of LevelActionHandler as the flow invariant. Folding a coroutine context through
 * the handler returns a count when the context comes from the collector's own scope, and throws an
 * IllegalStateException when it comes from another coroutine.
 */
package app.levels

import flow.SafeCollector
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** LevelActionHandler's library kind 2: the flow invariant check over an emitting context. */
class FlowInvariantTest {
    @Test
    fun emissionsFromTheCollectorsScopeCountAndFromAnotherCoroutineAreRejected() = runBlocking {
        val collector = SafeCollector(FlowCollector<Int> { }, coroutineContext)
        val check = LevelActionHandler(2, collector)
        // The expected result is one per element of the collecting context. The fold inside
        // coroutineScope must return this same number.
        val size = coroutineContext.fold(0) { n, _ -> n + 1 }
        // coroutineScope's job is a scope coroutine whose parent is the collecting job.
        coroutineScope { assertEquals(size, coroutineContext.fold(0 as Any?) { n, e -> check(n, e) }) }
        // launch starts a job that is a plain child, not a scope of the collecting job. join keeps
        // the test open until this check has run.
        launch {
            val error = assertThrows(IllegalStateException::class.java) { coroutineContext.fold(0 as Any?) { n, e -> check(n, e) } }
            assertEquals(true, error.message!!.startsWith("Flow invariant is violated"))
        }.join()
    }
}
