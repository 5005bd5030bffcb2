// Stand-in for the Play services transport runtime, which is not served here.
package transport.inject;

/**
 * Supplies a value on each get.
 */
public interface ValueProvider {
    Object get();
}
