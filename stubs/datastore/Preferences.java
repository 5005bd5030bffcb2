// Stand-in for DataStore's Preferences, whose served form takes its own key type, not PreferenceKey.
package datastore;

/**
 * The base of the preferences maps; MutablePreferences is the one kind.
 */
public abstract class Preferences {
}
