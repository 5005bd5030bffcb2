/*
 * Inflates puzzle_activity once and looks up its toolbar, chronometer, completion text, fragment
 * container, bottom bar and next button. The puzzle activity then uses these as plain fields.
 */
package com.cybetro.grid_puzzle.hashi.databinding;

import android.view.LayoutInflater;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cybetro.grid_puzzle.hashi.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/** The views of puzzle_activity. */
public final class PuzzleActivityBinding {
    private final CoordinatorLayout rootView;
    public final MaterialToolbar puzzleToolbar;
    public final Chronometer puzzleChronometer;
    public final TextView completedText;
    public final FrameLayout puzzleFragmentContainer;
    public final BottomAppBar puzzleAppBar;
    public final ExtendedFloatingActionButton puzzleNextBtn;

    private PuzzleActivityBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        // Each lookup gives null if the layout lacks the id.
        puzzleToolbar = rootView.findViewById(R.id.puzzleToolbar);
        puzzleChronometer = rootView.findViewById(R.id.puzzleChronometer);
        // The field name differs from its layout id, puzzleCompletedText.
        completedText = rootView.findViewById(R.id.puzzleCompletedText);
        puzzleFragmentContainer = rootView.findViewById(R.id.puzzleFragmentContainer);
        puzzleAppBar = rootView.findViewById(R.id.puzzleAppBar);
        puzzleNextBtn = rootView.findViewById(R.id.puzzleNextBtn);
    }

    public static PuzzleActivityBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the root's layout parameters are not resolved here, and
        // the caller sets getRoot() as content. The cast needs the layout's root to be a
        // CoordinatorLayout.
        return new PuzzleActivityBinding((CoordinatorLayout) inflater.inflate(R.layout.puzzle_activity, null, false));
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
