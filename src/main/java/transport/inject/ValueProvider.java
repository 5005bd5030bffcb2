package transport.inject;

/**
 * Supplies a value on each get.
 */
public interface ValueProvider {
    Object get();
}
