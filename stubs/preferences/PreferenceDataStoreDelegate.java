// Stand-in for DataStore preferences' insides (the preferencesDataStore delegate), not served.
package preferences;

/**
 * Names the preferences data store that a property delegates to; LazyStoreProvider turns the name
 * into its file.
 */
public final class PreferenceDataStoreDelegate {
    public final String name;

    public PreferenceDataStoreDelegate(String name) {
        this.name = name;
    }
}
