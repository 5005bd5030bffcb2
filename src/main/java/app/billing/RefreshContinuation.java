package app.billing;

/**
 * Saved state of a suspended hasAdFreeEntitlement call. n stores the resumed value and
 * re-enters hasAdFreeEntitlement.
 */
public final class RefreshContinuation extends f9.c_2 {
    public Object L$0;
    public Object result;
    public int label;
    public final BillingRepository this$0;

    public RefreshContinuation(BillingRepository billingRepository, d9.d_2 continuation) {
        super(continuation);
        this.this$0 = billingRepository;
    }

    @Override
    public final Object n(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.hasAdFreeEntitlement(this);
    }
}
