// Stand-in for the Play services transport runtime, which is not served here.
package transport.callback;

/**
 * Told when an event was scheduled: null on success, else the cause.
 */
public interface ScheduleCallback {
    void onScheduled(Exception error);
}
