/*
 * Drives the contextual action bar shown while puzzles are selected. Creating the mode inflates
 * the selection menu. Tapping the reset item turns the selected ids into an int array, parks a
 * ResetCallback on the activity's view model and opens a confirmation dialog carrying that array.
 * Destroying the mode lets the activity and then the fragment clear their action-mode state.
 */
package app.levels;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.view.ActionMode;
import callbacks.ResetCallback;
import dialogs.ConfirmResetPuzzlesDialog;
import selection.Selection;
import selection.SelectionTracker;
import kotlin.jvm.internal.Intrinsics;

import com.cybetro.grid_puzzle.hashi.R;
import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class SelectionActionModeCallback implements ActionMode.Callback {

    public final LevelListFragment host;

    public SelectionActionModeCallback(LevelListFragment host) {
        this.host = host;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(item, "item");

        // Only the reset item is handled. It reports true even when the host activity is not a
        // LevelHost and nothing is shown; any other item returns false.
        if (item.getItemId() == R.id.action_reset_selection) {

            LevelListFragment hostFragment = host;

            FragmentActivity hostActivity = hostFragment.getActivity();
            if (hostActivity != null && (hostActivity instanceof LevelHost)) {

                // The same activity is cast to LevelActivity below, so a LevelHost here is
                // expected to be a LevelActivity.
                LevelHost levelHost = (LevelHost) hostActivity;
                SelectionTracker selectionTracker = hostFragment.selectionTracker;
                if (selectionTracker == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectionTracker");
                    throw null;
                }
                Selection selected = selectionTracker.selection;
                Intrinsics.checkNotNullExpressionValue(selected, "selectionTracker.selection");
                // Presized to the selection's size when it is a collection, otherwise to 10.
                ArrayList<Integer> puzzleIndexList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selected, 10));

                // Selection keys are Longs, and each is narrowed to int, which leaves in-range
                // values unchanged: 42L becomes 42.
                for (Long id : (Iterable<Long>) selected)
                    puzzleIndexList.add((int) id.longValue());

                int[] puzzleIndices = CollectionsKt.toIntArray(puzzleIndexList);

                ResetCallback listener = new ResetCallback(6, hostFragment);

                LevelActivity activity = (LevelActivity) levelHost;
                LevelViewModel viewModel = activity.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The listener goes on the view model, which outlives fragment recreation, before
                // the dialog is shown.
                viewModel.selectionListener = listener;
                Bundle bundle = new Bundle();
                bundle.putIntArray("ExtraPuzzleIndices", puzzleIndices);
                ConfirmResetPuzzlesDialog dialog = new ConfirmResetPuzzlesDialog();
                dialog.setArguments(bundle);
                // Showing is skipped when the activity is finishing or destroyed, since its
                // fragment manager is being torn down.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dialog.show(activity.getSupportFragmentManager(), "ConfirmResetPuzzlesDialog");
                }
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        MenuInflater inflater = mode.getMenuInflater();
        Intrinsics.checkNotNullExpressionValue(inflater, "mode.menuInflater");
        // Returning true lets the action mode start with the inflated menu; returning false would
        // cancel it.
        inflater.inflate(R.menu.menu_selection, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(menu, "menu");
        // False tells the framework the menu was not changed here.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        LevelListFragment hostFragment = host;
        FragmentActivity hostActivity = hostFragment.getActivity();
        if (hostActivity != null && (hostActivity instanceof LevelHost)) {
            ((LevelActivity) hostActivity).finishActionMode();
        }
        // The fragment is notified even when the activity is absent or is not a LevelHost.
        hostFragment.onActionModeDestroyed();
    }
}
