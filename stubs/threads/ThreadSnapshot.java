// Stand-in for kotlinx.coroutines' insides (ThreadState), not public in the served library.
package threads;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ThreadContextElement;

/**
 * The thread values that a context's thread elements set on entry, each next to its element.
 */
public final class ThreadSnapshot {
    public final CoroutineContext context;
    public final Object[] values;
    public final ThreadContextElement[] elements;
    public int index;

    public ThreadSnapshot(CoroutineContext context, int size) {
        this.context = context;
        this.values = new Object[size];
        this.elements = new ThreadContextElement[size];
    }
}
