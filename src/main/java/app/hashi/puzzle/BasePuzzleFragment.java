/*
 * Gives puzzle fragments a shared lifecycle. onAttach rejects a host that does not implement
 * PuzzleFragmentListener, onViewCreated subscribes to the view model's completion event and sets
 * the action buttons, and onResume calls the subclass's startPuzzle. updateActionButtons reads the
 * puzzle from the host activity's view model. It enables undo, redo, check, hint and the pause
 * navigation only while a puzzle is loaded and unsolved.
 */
package app.hashi.puzzle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;

import com.cybetro.grid_puzzle.hashi.R;
import com.google.android.material.bottomappbar.BottomAppBar;

import com.cybetro.grid_puzzle.hashi.databinding.PuzzleActivityBinding;

import datastore.core.ViewUpdateCallback;

import game.PuzzleGame;

import history.MoveHistory;

import ui.HashiViewModel;
import ui.TypedObserver;

/**
 * The base class for all puzzle fragments.
 */
public abstract class BasePuzzleFragment extends Fragment {

	/**
	 * Supplies the model whose completionEvent observeViewModel subscribes to.
	 */
	public abstract HashiViewModel getViewModel();

	/**
	 * Called from onResume, so it runs on every resume, not only the first.
	 */
	public abstract void startPuzzle();

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {

		// Throws if view is null. The observer needs getViewLifecycleOwner, which exists only once
		// the view is created, so this setup belongs here.
		Intrinsics.checkNotNullParameter(view, "view");
		observeViewModel();
		updateActionButtons();
	}

	@Override
	public final void onResume() {

		super.onResume();
		startPuzzle();
	}

	public void observeViewModel() {
		LiveData completionEvent = getViewModel().completionEvent;
		LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
		ViewUpdateCallback callback = new ViewUpdateCallback(6, this);
		// Bound to the view lifecycle owner, so LiveData drops the observer when the view is
		// destroyed and a recreated view gets a fresh one.
		completionEvent.observe(lifecycleOwner, new TypedObserver(7, callback));
	}

	/**
	 * Called once the puzzle is bound to the view, and whenever the board is to be drawn anew.
	 */
	public void refreshBoard() {
		// Subclasses call this after redrawing so button state follows each move.
		updateActionButtons();
	}

	public void updateActionButtons() {

		FragmentActivity activity = getActivity();

		// getActivity is null before attach and after detach, and then nothing is updated.
		if (activity == null || !(activity instanceof PuzzleFragmentListener))
			return;

		com.cybetro.grid_puzzle.hashi.ui.puzzle.HashiActivity puzzleActivity = (com.cybetro.grid_puzzle.hashi.ui.puzzle.HashiActivity) activity;

		boolean canUndo;
		PuzzleGame undoPuzzle = puzzleActivity.getViewModel().puzzle;

		// Undo needs a loaded, unsolved puzzle with at least one move before the history position;
		// position 0 disables it.
		if (undoPuzzle == null || undoPuzzle.board.isSolved())
			canUndo = false;
		else
			canUndo = undoPuzzle.history.position > 0;

		puzzleActivity.setMenuItemEnabled(com.cybetro.grid_puzzle.hashi.R.id.action_undo, canUndo);
		PuzzleGame redoPuzzle = puzzleActivity.getViewModel().puzzle;

		boolean canRedo;
		if (redoPuzzle == null || redoPuzzle.board.isSolved()) {
			canRedo = false;
		} else {
			MoveHistory moveHistory = redoPuzzle.history;
			// Redo stays enabled while undone moves lie past the position, e.g. 5 moves at
			// position 3 enables it and position 5 disables it.
			canRedo = moveHistory.position < moveHistory.moves.size();
		}

		puzzleActivity.setMenuItemEnabled(com.cybetro.grid_puzzle.hashi.R.id.action_redo, canRedo);
		BasePuzzleViewModel basePuzzleViewModel = puzzleActivity.getViewModel();
		boolean hasPuzzle = basePuzzleViewModel.puzzle != null;
		boolean notSolved = hasPuzzle && !basePuzzleViewModel.isSolved();

		// Without a puzzle, or once it is solved, the bar shows the disabled pause icon and a
		// listener that ignores taps.
		if (notSolved) {
			puzzleActivity.setupNavigation();
		} else {
			PuzzleActivityBinding binding = puzzleActivity.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			BottomAppBar bottomAppBar = binding.puzzleAppBar;
			bottomAppBar.setNavigationIcon(R.drawable.ic_pause_disabled);
			bottomAppBar.setNavigationOnClickListener(new EmptyClickListener());
		}

		HashiViewModel checkViewModel = puzzleActivity.getViewModel();
		// Check and hint need a loaded puzzle. A null puzzle counts as not yet solved.
		boolean checkEnabled = (checkViewModel.puzzle != null) && (checkViewModel.puzzle == null || !checkViewModel.puzzle.board.isSolved());
		puzzleActivity.setMenuItemEnabled(R.id.action_check, checkEnabled);

		HashiViewModel hintViewModel = puzzleActivity.getViewModel();
		boolean hintEnabled = (hintViewModel.puzzle != null) && (hintViewModel.puzzle == null || !hintViewModel.puzzle.board.isSolved());
		puzzleActivity.setMenuItemEnabled(R.id.action_hint, hintEnabled);
	}

	@Override
	public final void onAttach(Context context) {

		Intrinsics.checkNotNullParameter(context, "context");
		super.onAttach(context);
		// Any host that is not a PuzzleFragmentListener fails here with IllegalArgumentException.
		if (context instanceof PuzzleFragmentListener)
			return;

		throw new IllegalArgumentException("Must implement PuzzleFragmentListener interface.");
	}
}
