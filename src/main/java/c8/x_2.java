package c8;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's checks (Intrinsics) under the name that the billing tasks call. */
public final class x_2 {
    public static void l(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void k(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void D(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
