// Stand-in for the Play services transport runtime, which is not served here.
package transport.factory;

import transport.inject.ValueProvider;

/**
 * A provider that builds its value.
 */
public interface ValueFactory extends ValueProvider {
}
