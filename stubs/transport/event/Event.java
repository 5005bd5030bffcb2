// Stand-in for the Play services transport runtime, which is not served here.
package transport.event;

import java.util.Map;

/**
 * One event to send: its payload and the metadata a backend adds to it.
 */
public final class Event {
    public final byte[] payload;
    public final Map<String, String> metadata;

    public Event(byte[] payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = metadata;
    }
}
