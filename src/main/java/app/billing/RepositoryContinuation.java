package app.billing;

import app.billing2.SkuEntity;

/**
 * Saved state of a suspended syncPurchases call, including the SkuEntity being handled.
 */
public final class RepositoryContinuation extends f9.c_2 {
    public BillingRepository L$0;
    public Object L$1;
    public Object L$2;
    public SkuEntity L$3;
    public Object result;
    public int label;
    public final BillingRepository this$0;

    public RepositoryContinuation(BillingRepository billingRepository, d9.d_2 continuation) {
        super(continuation);
        this.this$0 = billingRepository;
    }

    @Override
    public final Object n(Object obj) {
        this.result = obj;
        // syncPurchases is static, so the repository is passed in explicitly as the first argument.
        this.label |= Integer.MIN_VALUE;
        return BillingRepository.syncPurchases(this.this$0, null, this);
    }
}
