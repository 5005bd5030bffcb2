package transport.jobs;

/**
 * Schedules the job that uploads stored events.
 */
public interface WorkScheduler {
}
