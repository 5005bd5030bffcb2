package f9;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The saved state of a suspended call (Kotlin's ContinuationImpl), resumed through n.
 */
public abstract class c_2 extends ContinuationImpl {
    public c_2(Continuation completion) {
        super(completion);
    }

    public abstract Object n(Object obj);

    @Override
    public Object invokeSuspend(Object result) {
        return n(result);
    }
}
