/*
 * Math.round rounds halves up, so 1 dp at density 1.5 gives 2 pixels.
 */
package util;

public final class Dimens {
    private Dimens() {
    }

    /** Pixels for a length in dp at the given display density, rounded. */
    public static int dimension(float dp, float density) {
        return Math.round(dp * density);
    }
}
