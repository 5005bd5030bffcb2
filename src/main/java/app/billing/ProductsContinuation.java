package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

/**
 * Saved state of a suspended updateUnlockedPacks call. invokeSuspend stores the resumed value and
 * re-enters updateUnlockedPacks with this object.
 */
public final class ProductsContinuation extends ContinuationImpl {
    public BillingRepository repo;
    public List L$0;
    public boolean Z$0;
    public Object result;
    public int label;
    public final BillingRepository this$0;

    public ProductsContinuation(BillingRepository billingRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = billingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label before re-entering updateUnlockedPacks.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateUnlockedPacks(null, false, this);
    }
}
