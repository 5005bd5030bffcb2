// Stand-in for the Play services transport runtime, which is not served here.
package transport.decorating;

import transport.backend.Backend;
import transport.event.Event;

/**
 * A backend that adds its own metadata to an event before it is stored.
 */
public interface DecoratingBackend extends Backend {
    Event decorate(Event event);
}
