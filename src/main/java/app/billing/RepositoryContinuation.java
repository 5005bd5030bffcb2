package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state of a suspended syncPurchases call, including the SkuEntity being handled.
 */
public final class RepositoryContinuation extends ContinuationImpl {
    public BillingRepository L$0;
    public Object L$1;
    public Object L$2;
    public SkuEntity L$3;
    public Object result;
    public int label;
    public final BillingRepository this$0;

    public RepositoryContinuation(BillingRepository billingRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = billingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // syncPurchases is static, so the repository is passed in explicitly as the first argument.
        this.label |= Integer.MIN_VALUE;
        return BillingRepository.syncPurchases(this.this$0, null, this);
    }
}
