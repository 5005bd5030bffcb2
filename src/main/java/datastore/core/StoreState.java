package datastore.core;

/**
 * The state of a file data store: not read yet, loaded, or closed for good.
 */
public abstract class StoreState {
}
