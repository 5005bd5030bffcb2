/*
 * Decides, as a two-argument suspend lambda, whether a store state seen later is still the same
 * state captured at construction. Calling invoke creates a fresh copy through create, which stores
 * the argument in currentState, and then runs invokeSuspend to produce a Boolean.
 */
package datastore.core;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ActiveStoreCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object currentState;
    public final StoreState capturedState;

    public ActiveStoreCheck(StoreState state, Continuation continuation) {
        super(2, continuation);
        this.capturedState = state;
    }

    @Override
    public final Object invoke(Object state, Object continuation) {
        return ((ActiveStoreCheck) create((StoreState) state, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object state, Continuation continuation) {
        ActiveStoreCheck activeStoreCheck = new ActiveStoreCheck(this.capturedState, continuation);
        activeStoreCheck.currentState = state;
        return activeStoreCheck;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        StoreState current = (StoreState) this.currentState;
        boolean matches = true;
        StoreState expected = this.capturedState;
        // A captured LoadedState always yields false, before any comparison with the current
        // state.
        if (expected instanceof LoadedState) {
            return Boolean.FALSE;
        }
        // Reference comparison: an equal but distinct state object counts as a mismatch, and a
        // captured FinalState never matches.
        if ((expected instanceof FinalState) || current != expected) {
            matches = false;
        }
        return Boolean.valueOf(matches);
    }
}
