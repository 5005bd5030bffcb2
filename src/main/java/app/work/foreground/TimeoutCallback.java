package app.work.foreground;

/**
 * Told when a work spec's timer elapses; TimeoutRunnable hands it on as a TimeLimitHandler.
 */
public interface TimeoutCallback {
}
