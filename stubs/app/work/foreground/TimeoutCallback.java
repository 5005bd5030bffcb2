// Stand-in for WorkTimer.TimeLimitExceededListener, whose served form asks for a method never called here.
package app.work.foreground;

/**
 * Told when a work spec's timer elapses; TimeoutRunnable hands it on as a TimeLimitHandler.
 */
public interface TimeoutCallback {
}
