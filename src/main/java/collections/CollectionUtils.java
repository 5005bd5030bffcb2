package collections;

import kotlin.collections.CollectionsKt;

/** Kotlin's collectionSizeOrDefault under the name that the level list calls it by. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
