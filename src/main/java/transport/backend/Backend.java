package transport.backend;

/**
 * A destination that events are sent to.
 */
public interface Backend {
}
