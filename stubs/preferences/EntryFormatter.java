// Stand-in for DataStore preferences' insides (the entry format of Preferences.toString), not served.
package preferences;

import datastore.PreferenceKey;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Writes one preferences entry as an indented "name = value" line.
 */
public final class EntryFormatter extends Lambda implements Function1 {
    public static final EntryFormatter INSTANCE = new EntryFormatter();

    public EntryFormatter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        return "  " + ((PreferenceKey) entry.getKey()).name + " = " + entry.getValue();
    }
}
