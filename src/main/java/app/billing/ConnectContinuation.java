package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.puzzle.repo.PuzzleRepository;

/**
 * Saved state of a suspended ensurePackUnlocked call. invokeSuspend stores the resumed value and
 * re-enters ensurePackUnlocked with this object.
 */
public final class ConnectContinuation extends ContinuationImpl {
    public Object L$0;
    public PuzzleRepository L$1;
    public int I$0;
    public Object result;
    public int label;
    public final BillingRepository this$0;

    public ConnectContinuation(BillingRepository billingRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = billingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label before re-entering ensurePackUnlocked.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.ensurePackUnlocked(0, this);
    }
}
