package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;

/**
 * Saved state of a suspended verifyPurchases call, including the iterator and current item of its
 * loop. invokeSuspend stores the resumed value and re-enters verifyPurchases.
 */
public final class SubscriptionContinuation extends ContinuationImpl {
    public BillingRepository repo;
    public List L$1;
    public Iterator L$2;
    public Object L$3;
    public String name;
    public boolean Z$0;
    public boolean Z$1;
    public Object result;
    public int label;
    public final BillingRepository this$0;

    public SubscriptionContinuation(BillingRepository billingRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = billingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label before re-entering verifyPurchases.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.verifyPurchases(null, false, false, this);
    }
}
