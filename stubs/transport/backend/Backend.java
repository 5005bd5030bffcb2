// Stand-in for the Play services transport runtime, which is not served here.
package transport.backend;

/**
 * A destination that events are sent to.
 */
public interface Backend {
}
