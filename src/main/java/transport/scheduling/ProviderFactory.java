/*
 * Builds one of two job components on demand, chosen by the numeric id fixed at construction. The
 * four stored providers are reused for different roles depending on that id: with id 0 they supply
 * a context, an event store, a scheduler config and a clock; with any other id they supply an
 * executor, an event store, a work scheduler and a scheduler. Every get call reads each provider
 * afresh and constructs a new object.
 */
package transport.scheduling;

import android.content.Context;

import java.util.concurrent.Executor;

import transport.factory.ValueFactory;
import transport.inject.ValueProvider;
import transport.jobs.ContextJobScheduler;
import transport.jobs.ExecutorJobRunner;
import transport.jobs.SchedulerConfig;
import transport.jobs.WorkScheduler;
import transport.store.EventStore;
import transport.sync.Scheduler;
import transport.time.Clock;

public final class ProviderFactory implements ValueFactory {
    public final int providerId;
    public final ValueProvider contextProvider;
    public final ValueProvider eventStoreProvider;
    public final ValueProvider configProvider;
    /**
     * The field names match the id-0 roles only; for other ids these providers hold different
     * types.
     */
    public final ValueProvider clockProvider;

    public ProviderFactory(ValueProvider contextProvider, ValueProvider eventStoreProvider, ValueFactory configProvider, ValueProvider clockProvider, int providerId) {
        this.providerId = providerId;
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        // Only 0 is matched; every other id, negative ones included, falls to the default branch.
        switch (this.providerId) {
            case 0:
                // Each provider must return the type cast here for id 0, or get throws
                // ClassCastException.
                Context context = (Context) this.contextProvider.get();
                EventStore eventStore = (EventStore) this.eventStoreProvider.get();
                SchedulerConfig config = (SchedulerConfig) this.configProvider.get();
                Clock clock = (Clock) this.clockProvider.get();
                return new ContextJobScheduler(context, eventStore, config);
            default:
                // In this branch the same four providers are read as an executor, store, work
                // scheduler and scheduler, so they must have been built with those types.
                Executor executor = (Executor) this.contextProvider.get();
                EventStore store = (EventStore) this.eventStoreProvider.get();
                WorkScheduler workScheduler = (WorkScheduler) this.configProvider.get();
                Scheduler scheduler = (Scheduler) this.clockProvider.get();
                return new ExecutorJobRunner(executor, store, workScheduler, scheduler);
        }
    }
}
