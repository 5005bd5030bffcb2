// Stand-in for kotlinx.coroutines' insides (flow's SafeCollector), not public in the served library.
package flow

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

/**
 * A collector with the context it collects in; an emission from another context breaks the flow
 * invariant that LevelActionHandler checks.
 */
class SafeCollector<T>(
    @JvmField val collector: FlowCollector<T>,
    @JvmField val collectContext: CoroutineContext
)
