package datastore.core;

import basics.UnitValue;

import coroutinecontext.Resumable;

import functions.Combiner;

import support.KotlinHelpers;

import suspending.SuspendBlock;

/**
 * Checks whether the state passed in is still the state captured at creation.
 */
public final class ActiveStoreCheck extends SuspendBlock implements Combiner {
    public Object value;
    public final StoreState store;

    public ActiveStoreCheck(StoreState state, Resumable continuation) {
        super(2, continuation);
        this.store = state;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ActiveStoreCheck) create((StoreState) obj, (Resumable) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        ActiveStoreCheck activeStoreCheck = new ActiveStoreCheck(this.store, continuation);
        activeStoreCheck.value = obj;
        return activeStoreCheck;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        KotlinHelpers.throwOnFailure(obj);
        StoreState current = (StoreState) this.value;
        boolean matches = true;
        StoreState expected = this.store;
        // A captured LoadedState never matches. A FinalState never matches. Any other state
        // matches only the same instance, not an equal one.
        if (expected instanceof LoadedState) {
            return Boolean.FALSE;
        }
        if ((expected instanceof FinalState) || current != expected) {
            matches = false;
        }
        return Boolean.valueOf(matches);
    }
}
