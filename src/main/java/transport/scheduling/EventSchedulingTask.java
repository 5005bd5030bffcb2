/*
 * Runs on a worker to hand one event to the transport backend named in its context. It looks the
 * backend up in the runtime's registry, lets that backend decorate the event, and queues an
 * EventDispatchTask for the decorated event on the runtime's scheduler. The callback's onScheduled
 * hears the outcome: null after the dispatch task is queued, or an exception when the backend is
 * missing or any step throws.
 */
package transport.scheduling;

import java.util.logging.Logger;

import transport.backend.Backend;
import transport.callback.ScheduleCallback;
import transport.decorating.DecoratingBackend;
import transport.event.Event;
import transport.event.TransportContext;
import transport.store.StoreScheduler;

public final class EventSchedulingTask implements Runnable {
    public final TransportRuntime runtime;
    public final TransportContext transportContext;
    public final ScheduleCallback callback;
    public final Event event;

    public EventSchedulingTask(TransportRuntime runtime, TransportContext transportContext, ScheduleCallback callback, Event event) {
        this.runtime = runtime;
        this.transportContext = transportContext;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void run() {
        Event decoratedEvent;
        TransportContext transportContext = this.transportContext;
        ScheduleCallback listener = this.callback;
        Event event = this.event;
        TransportRuntime runtime = this.runtime;
        Logger logger = TransportRuntime.logger;
        try {
            // A name absent from the registry returns null, which is reported as an
            // IllegalArgumentException rather than thrown.
            Backend registryBackend = runtime.backendRegistry.get(transportContext.backendName);
            if (registryBackend != null) {
                // The registered backend must be a DecoratingBackend; otherwise the cast throws
                // and the catch below reports it.
                decoratedEvent = ((DecoratingBackend) registryBackend).decorate(event);
                StoreScheduler scheduler = (StoreScheduler) runtime.scheduler;
                // The dispatch task receives the decorated event, not the original, with a final
                // argument of 0.
                scheduler.schedule(new EventDispatchTask(runtime, transportContext, decoratedEvent, 0));
                // Success is signalled only after schedule returns, so a scheduling failure never
                // reaches the callback as null.
                listener.onScheduled(null);
            } else {
                String message = String.format("Transport backend '%s' is not registered", transportContext.backendName);
                logger.warning(message);
                listener.onScheduled(new IllegalArgumentException(message));
            }
        } catch (Exception exception) {
            // Any exception from lookup, decoration or scheduling is logged and passed to the
            // callback instead of escaping run.
            logger.warning("Error scheduling event " + exception.getMessage());
            listener.onScheduled(exception);
        }
    }
}
