package app.billing;

import app.puzzle.repo.PuzzleRepository;

/**
 * Saved state of a suspended ensurePackUnlocked call. n stores the resumed value and
 * re-enters ensurePackUnlocked with this object.
 */
public final class ConnectContinuation extends f9.c_2 {
    public Object L$0;
    public PuzzleRepository L$1;
    public int I$0;
    public Object result;
    public int label;
    public final BillingRepository this$0;

    public ConnectContinuation(BillingRepository billingRepository, d9.d_2 continuation) {
        super(continuation);
        this.this$0 = billingRepository;
    }

    @Override
    public final Object n(Object obj) {
        this.result = obj;
        // Sets the top bit of label before re-entering ensurePackUnlocked.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.ensurePackUnlocked(0, this);
    }
}
