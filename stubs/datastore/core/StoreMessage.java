// Stand-in for DataStore's insides (a message to the store's writer), not public in the served datastore-core.
package datastore.core;

/**
 * A message to a data store's single writer.
 */
public abstract class StoreMessage {
}
