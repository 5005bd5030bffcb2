package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's empty list under the name that a list starts as before anything is loaded. */
public final class EmptyItemList {
    public static final List<Object> INSTANCE = CollectionsKt.emptyList();

    private EmptyItemList() {
    }
}
