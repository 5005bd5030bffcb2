package util;

import java.util.List;

import kotlin.collections.ArraysKt;

/** Kotlin's listOf under the name that the board code calls it by. */
public final class Lists {
    private Lists() {
    }

    public static List listOf(Object... elements) {
        return ArraysKt.asList(elements);
    }
}
