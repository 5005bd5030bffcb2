// Stand-in for DataStore's insides (the store's final state), not public in the served datastore-core.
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
