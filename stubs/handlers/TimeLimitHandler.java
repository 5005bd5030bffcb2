// Stand-in for WorkManager's insides (DelayMetCommandHandler), not public in the served library.
package handlers;

import androidx.work.Logger;

import app.work.foreground.TimeoutCallback;

/**
 * Stops a unit of work whose time limit ran out.
 */
public abstract class TimeLimitHandler implements TimeoutCallback {
    public static final String TAG = Logger.tagWithPrefix("DelayMetCommandHandler");

    public abstract void stopWork();
}
