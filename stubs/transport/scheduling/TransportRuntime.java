// Stand-in for the Play services transport runtime, which is not served here.
package transport.scheduling;

import java.util.Map;
import java.util.logging.Logger;

import transport.backend.Backend;
import transport.store.EventStore;
import transport.sync.Scheduler;

/**
 * The backends by name, the scheduler and the store that sending events uses.
 */
public final class TransportRuntime {
    public static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());
    public final Map<String, Backend> backendRegistry;
    public final Scheduler scheduler;
    public final EventStore eventStore;

    public TransportRuntime(Map<String, Backend> backendRegistry, Scheduler scheduler, EventStore eventStore) {
        this.backendRegistry = backendRegistry;
        this.scheduler = scheduler;
        this.eventStore = eventStore;
    }
}
