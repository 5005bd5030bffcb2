/*
 * Keeps preference values in a map keyed by PreferenceKey, and a frozen flag can lock the map
 * against change. Reads go straight to the map. set checks the flag, then removes the key for a
 * null value, stores a read-only copy of any Set, or stores the value as given. Equality, hashing
 * and text form all come from the map's contents.
 */
package datastore;

import kotlin.collections.CollectionsKt;

import preferences.EntryFormatter;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MutablePreferences extends Preferences {
    public final Map preferences;
    public final AtomicBoolean frozen;

    public MutablePreferences(boolean frozen) {
        this(new LinkedHashMap(), frozen);
    }

    /**
     * The given map is kept and used directly, not copied, so changes made to it elsewhere show
     * through here.
     */
    public MutablePreferences(Map preferencesMap, boolean frozen) {
        Intrinsics.checkNotNullParameter(preferencesMap, "preferencesMap");
        this.preferences = preferencesMap;
        this.frozen = new AtomicBoolean(frozen);
    }

    public final void checkNotFrozen() {
        if (this.frozen.get()) {
            throw new IllegalStateException("Do mutate preferences once returned to DataStore.".toString());
        }
    }

    public final Object get(PreferenceKey preferenceKey) {
        Intrinsics.checkNotNullParameter(preferenceKey, "key");
        return this.preferences.get(preferenceKey);
    }

    public final void set(PreferenceKey preferenceKey, Object value) {
        Intrinsics.checkNotNullParameter(preferenceKey, "key");
        // Fails before any change once frozen is set, so a frozen instance never changes through
        // set.
        checkNotFrozen();
        Map map = this.preferences;
        if (value == null) {
            checkNotFrozen();
            map.remove(preferenceKey);
        } else if (value instanceof Set) {
            // Copying into a new set and wrapping it read-only means later changes to the caller's
            // set cannot reach the stored value, and the stored set itself cannot be changed.
            Set unmodifiableSet = Collections.unmodifiableSet(CollectionsKt.toSet((Iterable) value));
            Intrinsics.checkNotNullExpressionValue(unmodifiableSet, "unmodifiableSet(value.toSet())");
            map.put(preferenceKey, unmodifiableSet);
        } else {
            map.put(preferenceKey, value);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof MutablePreferences) && Intrinsics.areEqual(this.preferences, ((MutablePreferences) obj).preferences);
    }

    @Override
    public final int hashCode() {
        return this.preferences.hashCode();
    }

    @Override
    public final String toString() {
        // With a limit of -1 every entry is printed. Two entries A and B come out as an opening
        // brace, newline, A, comma, newline, B, newline and closing brace, with each entry's text
        // made by EntryFormatter.
        return CollectionsKt.joinToString((Iterable) this.preferences.entrySet(), ",\n", "{\n", "\n}", -1, "...", EntryFormatter.INSTANCE);
    }
}
