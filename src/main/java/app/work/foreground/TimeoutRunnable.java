package app.work.foreground;

import androidx.work.Logger;

import handlers.TimeLimitHandler;

/**
 * Fires when a work spec's ten-minute timer elapses.
 */
public final class TimeoutRunnable implements Runnable {

    public final String workSpecId;
    public final TimeoutScheduler timer;

    public TimeoutRunnable(TimeoutScheduler timer, String workSpecId) {
        this.timer = timer;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void run() {
        synchronized (timer.lock) {
            // The remove happens under the scheduler lock, so each entry fires at most once. It
            // removes only this runnable's own entry: when stopTimer already removed it, or a
            // restart put a newer one in its place, only a log line is written.
            if (timer.timeouts.remove(workSpecId, this)) {
                TimeoutCallback callback = timer.callbacks.remove(workSpecId);
                if (callback != null) {
                    TimeLimitHandler handler = (TimeLimitHandler) callback;
                    Logger.get().debug(
                            TimeLimitHandler.TAG,
                            String.format("Exceeded time limits on execution for %s", workSpecId),
                            new Throwable[0]);
                    // stopWork is called while timer.lock is still held.
                    handler.stopWork();
                }
            } else {
                Logger.get().debug(
                        "WrkTimerRunnable",
                        String.format("Timer with %s is already marked as complete.", workSpecId));
            }
        }
    }
}
