/*
 * Tracks one time limit per work spec id. startTimer replaces any existing entry, records a
 * TimeoutRunnable and its callback, and schedules the runnable on a single-thread executor.
 * stopTimer drops both entries, so a later firing finds nothing and only logs. Both maps are
 * guarded by lock, which TimeoutRunnable also holds while it fires.
 */
package app.work.foreground;

import androidx.work.Logger;

import threading.TimeoutThreadFactory;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimeoutScheduler {

    public static final String TAG = Logger.tagWithPrefix("WorkTimer");
    public final HashMap<String, TimeoutRunnable> timeouts;
    public final HashMap<String, TimeoutCallback> callbacks;
    public final Object lock;
    public final ScheduledExecutorService scheduler;

    public TimeoutScheduler() {
        TimeoutThreadFactory factory = new TimeoutThreadFactory(this);
        timeouts = new HashMap<String, TimeoutRunnable>();
        callbacks = new HashMap<String, TimeoutCallback>();
        lock = new Object();
        scheduler = Executors.newSingleThreadScheduledExecutor(factory);
    }

    /** Starts duration tracking for an active unit of work. */
    public final void startTimer(String workSpecId, TimeoutCallback callback) {
        synchronized (lock) {
            Logger.get().debug(TAG, String.format("Starting timer for %s", workSpecId));
            // Clearing first means a restart leaves the older scheduled runnable without its map
            // entry, so it cannot stop the new run. The lock is reentrant, so this nested call
            // does not block.
            stopTimer(workSpecId);
            TimeoutRunnable timeoutRunnable = new TimeoutRunnable(this, workSpecId);
            timeouts.put(workSpecId, timeoutRunnable);
            callbacks.put(workSpecId, callback);
            // 600000 ms is ten minutes.
            scheduler.schedule(timeoutRunnable, 600000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Stops time tracking for a unit of work, if there's an existing runnable.
     *
     * @param workSpecId The id of the tracked work.
     */
    public final void stopTimer(String workSpecId) {
        synchronized (lock) {
            if (timeouts.remove(workSpecId) != null) {
                Logger.get().debug(TAG, String.format("Stopping timer for %s", workSpecId));
                callbacks.remove(workSpecId);
            }
        }
    }
}
