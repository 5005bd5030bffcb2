// Stand-in for the Play services transport runtime, which is not served here.
package transport.sync;

/**
 * Runs the work that sends events.
 */
public interface Scheduler {
}
