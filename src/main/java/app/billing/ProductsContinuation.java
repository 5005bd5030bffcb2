package app.billing;

import java.util.List;

/**
 * Saved state of a suspended updateUnlockedPacks call. n stores the resumed value and
 * re-enters updateUnlockedPacks with this object.
 */
public final class ProductsContinuation extends f9.c_2 {
    public BillingRepository repo;
    public List L$0;
    public boolean Z$0;
    public Object result;
    public int label;
    public final BillingRepository this$0;

    public ProductsContinuation(BillingRepository billingRepository, d9.d_2 continuation) {
        super(continuation);
        this.this$0 = billingRepository;
    }

    @Override
    public final Object n(Object obj) {
        this.result = obj;
        // Sets the top bit of label before re-entering updateUnlockedPacks.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateUnlockedPacks(null, false, this);
    }
}
