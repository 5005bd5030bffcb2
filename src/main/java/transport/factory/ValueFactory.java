package transport.factory;

import transport.inject.ValueProvider;

/**
 * A provider that builds its value.
 */
public interface ValueFactory extends ValueProvider {
}
