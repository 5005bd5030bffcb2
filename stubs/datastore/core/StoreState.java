// Stand-in for DataStore's insides (the store's state), not public in the served datastore-core.
package datastore.core;

/**
 * The state of a file data store: not read yet, loaded, or closed for good.
 */
public abstract class StoreState {
}
