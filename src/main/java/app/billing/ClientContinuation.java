/*
 * Stores a BillingRepository, a ProductDetails, a result and a state word as the coroutine
 * continuation for BillingTasks.processDetails. On resume, invokeSuspend records the value and
 * re-enters processDetails with null arguments and itself as the continuation.
 */
package app.billing;

import com.android.billingclient.api.ProductDetails;

public final class ClientContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public BillingRepository repository;
    public ProductDetails details;
    public Object result;
    public int stateBits;

    protected ClientContinuation(kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the call as resumed before re-entering the suspended function.
        this.stateBits |= Integer.MIN_VALUE;
        return app.tasks.BillingTasks.processDetails(null, null, this);
    }
}
