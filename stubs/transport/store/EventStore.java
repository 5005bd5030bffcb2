// Stand-in for the Play services transport runtime, which is not served here.
package transport.store;

import transport.event.Event;
import transport.event.TransportContext;

/**
 * Keeps events until they are sent.
 */
public interface EventStore {
    void persist(TransportContext context, Event event);
}
