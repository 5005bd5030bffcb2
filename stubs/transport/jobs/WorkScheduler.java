// Stand-in for the Play services transport runtime, which is not served here.
package transport.jobs;

/**
 * Schedules the job that uploads stored events.
 */
public interface WorkScheduler {
}
