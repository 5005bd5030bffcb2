// Stand-in for the Play services transport runtime, which is not served here.
package transport.time;

/**
 * The time source of the transport jobs.
 */
public interface Clock {
}
