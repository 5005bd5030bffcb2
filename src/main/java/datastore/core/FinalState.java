package datastore.core;

/**
 * The store was closed; every later read or update fails with the cause.
 */
public final class FinalState extends StoreState {
    public final Throwable finalException;

    public FinalState(Throwable finalException) {
        this.finalException = finalException;
    }
}
