/*
 * Shows a yes-or-no alert before resetting puzzles. The indices come from the fragment arguments.
 * Confirming looks up the activity's LevelViewModel at click time and passes the indices to its
 * selectionListener; cancelling does nothing.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.levels.LevelViewModel;
import functions.SelectionListener;

import com.cybetro.grid_puzzle.hashi.R;

/**
 * Asks before the puzzles under "ExtraPuzzleIndices" are reset; confirming hands them to the level
 * view model's selection listener.
 */
public final class ConfirmResetPuzzlesDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the dialog has no arguments. A missing key gives null, which
        // is passed on unchanged.
        int[] puzzleIndices = requireArguments().getIntArray("ExtraPuzzleIndices");
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.confirm_reset_puzzles_title)
                .setMessage(R.string.confirm_reset_puzzles_message)
                .setPositiveButton(R.string.level_reset_selection, (dialog, which) -> {
                    SelectionListener listener =
                            new ViewModelProvider(requireActivity()).get(LevelViewModel.class).selectionListener;
                    if (listener != null) listener.onConfirmed(puzzleIndices);
                })
                .setNegativeButton(R.string.confirm_reset_puzzles_cancel, null)
                .create();
    }
}
