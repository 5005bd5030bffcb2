// Stand-in for the Play services transport runtime, which is not served here.
package transport.jobs;

/**
 * How the transport jobs are scheduled.
 */
public interface SchedulerConfig {
}
