package util;

import kotlin.math.MathKt;

/** Kotlin's math helpers under the name that the board code calls them by. */
public final class Maths {
    private Maths() {
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }
}
