package transport.sync;

/**
 * Runs the work that sends events.
 */
public interface Scheduler {
}
