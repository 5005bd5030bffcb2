// Stand-in for kotlinx.coroutines' insides (flow's emit function), not public in the served library.
package flow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * FlowCollector.emit as a three-argument function: collector, value, continuation.
 */
public final class EmitFunction extends Lambda implements Function3 {
    public static final EmitFunction INSTANCE = new EmitFunction();

    public EmitFunction() {
        super(3);
    }

    @Override
    public final Object invoke(Object collector, Object value, Object continuation) {
        return ((FlowCollector) collector).emit(value, (Continuation) continuation);
    }
}
