// Stand-in for the Play services transport runtime, which is not served here.
package transport.scheduling;

import transport.event.Event;
import transport.event.TransportContext;

/**
 * Stores one decorated event for its backend.
 */
public final class EventDispatchTask implements Runnable {
    public final TransportRuntime runtime;
    public final TransportContext context;
    public final Event event;
    public final int kind;

    public EventDispatchTask(TransportRuntime runtime, TransportContext context, Event event, int kind) {
        this.runtime = runtime;
        this.context = context;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only persists; the runtime also schedules an upload job and reports back.
        this.runtime.eventStore.persist(this.context, this.event);
    }
}
