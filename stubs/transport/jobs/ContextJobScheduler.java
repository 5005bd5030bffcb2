// Stand-in for the Play services transport runtime, which is not served here.
package transport.jobs;

import android.content.Context;

import transport.store.EventStore;

/**
 * The work scheduler of one context, with the store it uploads from and its config.
 */
public final class ContextJobScheduler implements WorkScheduler {
    public final Context context;
    public final EventStore eventStore;
    public final SchedulerConfig config;

    public ContextJobScheduler(Context context, EventStore eventStore, SchedulerConfig config) {
        this.context = context;
        this.eventStore = eventStore;
        this.config = config;
    }
}
