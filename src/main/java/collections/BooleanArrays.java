package collections;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

/** Kotlin's toIntArray under the name that the level list calls it by. */
public final class BooleanArrays {
    private BooleanArrays() {
    }

    public static int[] toIntArray(Collection<Integer> values) {
        return CollectionsKt.toIntArray(values);
    }
}
