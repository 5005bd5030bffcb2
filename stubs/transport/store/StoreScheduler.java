// Stand-in for the Play services transport runtime, which is not served here.
package transport.store;

import transport.sync.Scheduler;

/**
 * A scheduler that runs each task that stores an event.
 */
public interface StoreScheduler extends Scheduler {
    void schedule(Runnable task);
}
