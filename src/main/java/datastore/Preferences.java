package datastore;

/**
 * The base of the preferences maps; MutablePreferences is the one kind.
 */
public abstract class Preferences {
}
