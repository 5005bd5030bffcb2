// Stand-in for DataStore's insides (the store's data state), not public in the served datastore-core.
package datastore.core;

/**
 * Data read from the file, with the hash it had when read.
 */
public final class LoadedState extends StoreState {
    public final Object value;
    public final int hashCode;

    public LoadedState(Object value, int hashCode) {
        this.value = value;
        this.hashCode = hashCode;
    }
}
