package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state of a suspended hasAdFreeEntitlement call. invokeSuspend stores the resumed value and
 * re-enters hasAdFreeEntitlement.
 */
public final class RefreshContinuation extends ContinuationImpl {
    public Object L$0;
    public Object result;
    public int label;
    public final BillingRepository this$0;

    public RefreshContinuation(BillingRepository billingRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = billingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.hasAdFreeEntitlement(this);
    }
}
