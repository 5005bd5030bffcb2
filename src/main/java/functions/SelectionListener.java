/*
 * Declares the callback that ConfirmResetPuzzlesDialog calls when the player confirms.
 */
package functions;

/** Told the puzzle indices that the player confirmed in a dialog. */
public interface SelectionListener {
    void onConfirmed(int[] puzzleIndices);
}
