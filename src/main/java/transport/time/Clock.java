package transport.time;

/**
 * The time source of the transport jobs.
 */
public interface Clock {
}
