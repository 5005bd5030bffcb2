/*
 * Represents one square of the board: its position index, its current value, whether its value or
 * shade is fixed, and the selection, highlight and conflict flags the game sets on it.
 */
package puzzle.model;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class Cell {
    public final int index;
    public final boolean fixedValue;
    public final boolean fixedShade;
    public int value;
    public boolean selected;
    public boolean highlighted;
    public boolean conflicting;

    /**
     * Holds the shade numbers 0, 1 and 2.
     */
    public static final List VALID_SHADES = CollectionsKt.listOf(0, 1, 2);

    /**
     * Only the value and the two fixed flags are taken here; the three display flags start false.
     */
    public Cell(int index, int value, boolean fixedValue, boolean fixedShade) {
        this.index = index;
        this.fixedValue = fixedValue;
        this.fixedShade = fixedShade;
        this.value = value;
    }

    public void validate() {
        if (!fixedValue) {
            if (fixedValue) {
                throw new IllegalArgumentException("Value of fixedValue cell cannot be changed");
            }
            // A cell whose value is not fixed gets its value reset to 0; a fixed value is left
            // alone.
            value = 0;
        }
        if (!fixedShade) {
            if (fixedShade) {
                throw new IllegalArgumentException("Shade of fixedValue cell cannot be changed");
            }
            if (!VALID_SHADES.contains(0)) {
                throw new IllegalArgumentException("Wrong shade value ");
            }
        }
    }
}
