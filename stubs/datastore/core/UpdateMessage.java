// Stand-in for DataStore's insides (the update message), not public in the served datastore-core.
package datastore.core;

import kotlinx.coroutines.CompletableDeferred;

/**
 * An update, with the acknowledgement that completes when it has been written or has failed.
 */
public final class UpdateMessage extends StoreMessage {
    public final CompletableDeferred ack;

    public UpdateMessage(CompletableDeferred ack) {
        this.ack = ack;
    }
}
