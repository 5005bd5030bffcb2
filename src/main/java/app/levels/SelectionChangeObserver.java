/*
 * Keeps the contextual action mode in step with the selection. An empty selection finishes the
 * mode. The first non-empty change starts it through the activity's AppCompat delegate with the
 * fragment's callback, and later changes only retitle it. The started mode is stored on the
 * fragment's view model, which is how later calls tell whether a mode is already open.
 */
package app.levels;

import android.content.res.Resources;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.view.ActionMode;
import selection.SelectionObserver;
import selection.SelectionTracker;
import kotlin.jvm.internal.Intrinsics;

import com.cybetro.grid_puzzle.hashi.R;
import com.cybetro.grid_puzzle.hashi.databinding.LevelActivityBinding;
import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity;

import java.util.Arrays;

public final class SelectionChangeObserver extends SelectionObserver {

    public final LevelListFragment host;
    public final SelectionTracker tracker;

    public SelectionChangeObserver(SelectionTracker tracker, LevelListFragment host) {
        this.tracker = tracker;
        this.host = host;
    }

    @Override
    public void onSelectionChanged() {
        // Finishing the mode runs the callback's onDestroyActionMode.
        if (tracker.selection.isEmpty()) {
            ActionMode actionMode = host.getViewModel().actionMode;
            if (actionMode != null) {
                actionMode.finish();
            }
        } else {
            // A mode is started only when none is stored, so repeated selection changes reuse the
            // same bar.
            if (host.getViewModel().actionMode == null) {

                FragmentActivity hostActivity = host.getActivity();
                if (hostActivity != null && (hostActivity instanceof LevelHost)) {

                    LevelViewModel viewModel = host.getViewModel();
                    LevelActivity activity = (LevelActivity) hostActivity;
                    SelectionActionModeCallback callback = host.callback;
                    Intrinsics.checkNotNullParameter(callback, "callback");

                    ActionMode actionMode =
                            activity.getDelegate().startSupportActionMode(callback);

                    // The close button belongs to the action mode bar, so it is looked up after
                    // the mode starts. The null check covers the case where it is not found.
                    AppCompatImageView closeButton =
                            (AppCompatImageView) activity.findViewById(R.id.action_mode_close_button);
                    if (closeButton != null) {
                        closeButton.setImageResource(R.drawable.ic_close);
                    }

                    LevelActivityBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.fab.shrink();

                    viewModel.actionMode = actionMode;
                }
            }
            // The title shows the count through a format string: three selected puzzles pass 3 as
            // its single argument.
            int count = tracker.selection.size();
            Resources resources = host.getResources();
            String format = resources.getString(R.string.puzzle_selection_title);
            Intrinsics.checkNotNullExpressionValue(format, "resources.getString(R.st…g.puzzle_selection_title)");
            Object[] formatArgs = {Integer.valueOf(count)};
            String title = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
            Intrinsics.checkNotNullExpressionValue(title, "format(format, *args)");
            // Re-read from the view model. It stays null when the activity was not a LevelHost,
            // and the title is then skipped.
            ActionMode actionMode = host.getViewModel().actionMode;
            if (actionMode != null) {
                actionMode.setTitle(title);
            }
        }
    }
}
