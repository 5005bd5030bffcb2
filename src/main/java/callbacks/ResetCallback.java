/*
 * Forwards the puzzle indices confirmed in a level list's selection to the hosting activity, then
 * ends the selection.
 */
package callbacks;

import androidx.fragment.app.FragmentActivity;

import app.levels.LevelHost;
import app.levels.LevelListFragment;
import functions.SelectionListener;

import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity;

/**
 * Kind 6, the one the app makes, resets the confirmed puzzles of a LevelListFragment's level and
 * then clears the fragment's selection.
 */
public final class ResetCallback implements SelectionListener {
    public final int kind;
    public final Object target;

    public ResetCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConfirmed(int[] puzzleIndices) {
        // target must be a LevelListFragment, or the cast throws ClassCastException.
        LevelListFragment fragment = (LevelListFragment) target;
        // getActivity is null for a detached fragment; instanceof then fails, so nothing is reset
        // but the selection is still cleared.
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof LevelHost) {
            ((LevelActivity) activity).resetPuzzles(puzzleIndices);
        }
        fragment.clearSelection();
    }
}
