// Stand-in for the consent SDK's insides: where the consent status is stored.
package consent;

import android.content.SharedPreferences;

public final class ConsentStorage {
    public final SharedPreferences prefs;

    public ConsentStorage(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
