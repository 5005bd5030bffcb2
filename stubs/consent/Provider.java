// Stand-in for the consent SDK's insides: a provider of one of its parts.
package consent;

public interface Provider {
    Object get();
}
