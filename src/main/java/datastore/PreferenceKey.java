/*
 * Names one preference. Keys with equal names are equal and hash alike, so either one finds the
 * same map entry, and toString gives the name itself.
 */
package datastore;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceKey {
    public final String name;

    public PreferenceKey(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof PreferenceKey) && Intrinsics.areEqual(this.name, ((PreferenceKey) obj).name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
