package transport.jobs;

/**
 * How the transport jobs are scheduled.
 */
public interface SchedulerConfig {
}
