// Stand-in for the Play services transport runtime, which is not served here.
package transport.jobs;

import java.util.concurrent.Executor;

import transport.store.EventStore;
import transport.sync.Scheduler;

/**
 * Runs the transport jobs on an executor, with the store, work scheduler and scheduler they use.
 */
public final class ExecutorJobRunner {
    public final Executor executor;
    public final EventStore store;
    public final WorkScheduler workScheduler;
    public final Scheduler scheduler;

    public ExecutorJobRunner(Executor executor, EventStore store, WorkScheduler workScheduler, Scheduler scheduler) {
        this.executor = executor;
        this.store = store;
        this.workScheduler = workScheduler;
        this.scheduler = scheduler;
    }
}
