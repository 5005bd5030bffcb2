/*
 * Stores an Iterator, a BillingRepository, a Purchase, a result and a state word as the coroutine
 * continuation for BillingTasks.processPurchase. On resume, invokeSuspend records the value and
 * re-enters processPurchase with null arguments and itself as the continuation.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.Iterator;

public final class PurchaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Iterator iterator;
    public BillingRepository repository;
    public Purchase purchase;
    public Object result;
    public int stateBits;

    protected PurchaseContinuation(kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the call as resumed before re-entering the suspended function.
        this.stateBits |= Integer.MIN_VALUE;
        return app.tasks.BillingTasks.processPurchase(null, null, this);
    }
}
