package datastore.core;

/**
 * A message to a data store's single writer.
 */
public abstract class StoreMessage {
}
