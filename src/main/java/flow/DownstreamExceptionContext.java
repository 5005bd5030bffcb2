/*
 * Wraps a coroutine context together with a throwable. Lookup, removal, folding and addition all
 * answer as the wrapped context would, so the wrapper is gone from any context derived through
 * minusKey or plus.
 */
package flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;

/**
 * Every context operation goes straight to the wrapped context. The cause is stored alongside it,
 * and none of these methods reads it.
 */
public final class DownstreamExceptionContext implements CoroutineContext {
    public final Throwable cause;
    public final CoroutineContext context;

    public DownstreamExceptionContext(CoroutineContext context, Throwable cause) {
        this.cause = cause;
        this.context = context;
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        return this.context.minusKey(key);
    }

    @Override
    public final Element get(Key key) {
        return this.context.get(key);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return this.context.fold(initial, operation);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext other) {
        // The result is the wrapped context plus other, without this wrapper or its cause.
        return this.context.plus(other);
    }
}
