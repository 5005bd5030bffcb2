package flow;

import coroutines.ContextElement;
import coroutines.ContextKey;
import coroutines.CoroutineContext;

import functions.Function2;

/**
 * Every context operation goes straight to the wrapped context. The cause is stored alongside it,
 * and none of these methods reads it.
 */
public final class ContextWrapper2 implements CoroutineContext {
    public final Throwable cause;
    public final CoroutineContext context;

    public ContextWrapper2(CoroutineContext context, Throwable cause) {
        this.cause = cause;
        this.context = context;
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        return this.context.minusKey(key);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return this.context.get(key);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return this.context.fold(initial, operation);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext other) {
        return this.context.plus(other);
    }
}
