/*
 * Stores a coroutine context as a chain of nodes. Each node holds one element and a left part,
 * which is either another node or a single element. Lookup, removal, equality and size walk the
 * chain from the newest element towards the oldest, while fold and toString visit it oldest first.
 * minusKey rebuilds only the part of the chain in front of the removed element and reuses the
 * rest.
 */
package coroutines

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Elements contributed by [left] and [element].
 */
class CombinedContext(
    private val element: Element,
    private val left: CoroutineContext
) : CoroutineContext, Serializable {
    /**
     * The left chain is walked in a loop rather than by recursion, and the newest element is
     * checked first.
     */
    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            // A match on the current node wins, so a newer element hides an older one under the
            // same key.
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The end of the chain is a plain element or context, which answers the lookup
                // itself.
                return next[key]
            }
        }
    }

    /**
     * Left is folded first, so elements arrive in the order they were added.
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: Key<*>): CoroutineContext {
        // When this node's element has the key, dropping it leaves just the left part, and the
        // left part is not searched further.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returns this same instance when nothing was removed, and collapses to a bare element
            // when only one remains.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    /**
     * Compares this context with [other] by first size then content.
     * The order of elements does not participate in the equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false
        // With equal sizes, finding every element of one context in the other makes them the same
        // set.
        return size == other.size && // fast path -- check size first
                other.contains(this)
    }

    /**
     * True only if this context holds, under the same key, an element equal to the given one.
     */
    private fun contains(element: Element): Boolean = this[element.key] == element

    private fun contains(other: CombinedContext): Boolean {
        var cur = other
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            // The end of the chain is cast to Element, so it must be a single element and never
            // the empty context.
            if (next is CombinedContext) cur = next else return contains(next as Element)
        }
    }

    private val size: Int get() {
        var cur = this
        // Even the shortest chain holds two elements, this one and a plain left. Three nodes over
        // a plain element give 4.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    /**
     * Addition ignores order, so contexts that are equal here also hash alike.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
