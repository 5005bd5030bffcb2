/*
 * Serves as a one-argument observer function for the puzzle screen, with kind choosing the
 * behaviour. Kind 0 reacts to game updates: on the first update where the puzzle is solved and
 * finished, it stops the timer, counts the win, shows the completed text and disables home and
 * reset. It then schedules PuzzleActivityRunnable to report the solve. Any other kind takes a
 * Boolean load result: true restarts the timer and relabels the next button, false closes the
 * activity. PuzzleActivityRunnable sets the view model's puzzleSolved LiveData to true.
 */
package app.hashi.puzzle;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import ui.ScreenBinding;

import kotlin.jvm.internal.Intrinsics;

import com.cybetro.grid_puzzle.hashi.R;

import com.cybetro.grid_puzzle.hashi.databinding.PuzzleActivityBinding;

import kotlin.jvm.functions.Function1;

import game.PuzzleGame;

import kotlin.jvm.internal.Lambda;

import prefs.PreferencesHelper;

import kotlin.Unit;

/**
 * Observer callbacks of the puzzle screen: puzzle state changes and the result of loading the next puzzle.
 */
public final class PuzzleResultHandler extends Lambda implements Function1 {

	public final int kind;
	public final com.cybetro.grid_puzzle.hashi.ui.puzzle.HashiActivity activity;

	public PuzzleResultHandler(com.cybetro.grid_puzzle.hashi.ui.puzzle.HashiActivity activity, int kind) {

		// super(1) declares the lambda's arity of one argument.
		super(1);
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public Object invoke(Object value) {

		Unit unit = Unit.INSTANCE;

		switch (kind) {
			case 0: {
				int solvedNow;
				PuzzleGame observedGame = (PuzzleGame) value;
				// rewardShown makes this branch run once per solve. It becomes true at the end of
				// the branch, so later updates of a solved, finished game just return unit.
				if (!activity.getViewModel().rewardShown && activity.getViewModel().isSolved() && (activity.getViewModel().puzzle != null ? activity.getViewModel().puzzle.finished : false))
					solvedNow = 1;
				else
					solvedNow = 0;
				if (solvedNow != 0) {
					ScreenBinding puzzleTimer = activity.puzzleTimer;
					if (puzzleTimer != null) {
						puzzleTimer.stopTimer();
						SharedPreferences prefs = activity.getSharedPreferences(PreferencesHelper.getPreferencesName(activity), Context.MODE_PRIVATE);
						// A missing key reads as 0, so the first win stores 1. Later wins add one,
						// e.g. 7 becomes 8, and apply writes to disk asynchronously.
						int finishedCount = prefs.getInt("num_finished", 0);
						prefs.edit().putInt("num_finished", finishedCount + 1).apply();
						PuzzleActivityBinding binding = activity.binding;
						if (binding != null) {
							binding.completedText.setVisibility(View.VISIBLE);
							activity.getViewModel().isFinished = true;
							ActionBar supportActionBar = activity.getSupportActionBar();
							if (supportActionBar != null)
								supportActionBar.setHomeButtonEnabled(false);
							activity.setMenuItemEnabled(R.id.action_reset_puzzle, false);
							// Posting to the main looper with a 1000 ms delay sets puzzleSolved on
							// the main thread about a second after this call, not during it.
							new Handler(Looper.getMainLooper()).postDelayed(new PuzzleActivityRunnable(activity, 0), 1000);
							activity.getViewModel().rewardShown = true;
							return unit;
						}
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					Intrinsics.throwUninitializedPropertyAccessException("puzzleTimer");
					throw null;
				}
				return unit;
			}
			default: {
				Boolean success = (Boolean) value;
				// Throws if the posted result is null.
				Intrinsics.checkNotNullExpressionValue(success, "success");
				if (success) {
					ScreenBinding puzzleTimer = activity.puzzleTimer;
					if (puzzleTimer == null) {
						Intrinsics.throwUninitializedPropertyAccessException("puzzleTimer");
						throw null;
					}
					puzzleTimer.startTimer();
					// With no next index the button text is left unchanged.
					Number nextIndex = activity.getViewModel().nextIndex;
					if (nextIndex != null) {
						int index = nextIndex.intValue();
						// The level's label resource names the difficulty shown on the next
						// button.
						String levelName = activity.getResources().getString(activity.getViewModel().level.labelId);
						Intrinsics.checkNotNullExpressionValue(levelName, "resources.getString(viewModel.level.labelId)");
						// The button shows the next number, e.g. nextIndex 4 gives 5.
						String nextText = activity.getResources().getString(R.string.puzzle_next_btn, levelName, index + 1);
						Intrinsics.checkNotNullExpressionValue(nextText, "resources.getString(sid, levelS, i + 1)");
						PuzzleActivityBinding binding = activity.binding;
						if (binding == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						binding.puzzleNextBtn.setText(nextText);
					}
					// When the loaded puzzle is already solved and no fragment is tagged
					// rewardDialog, updateNextButton refreshes the button. Either way unit is
					// returned.
					if (activity.getViewModel().isSolved() && activity.getSupportFragmentManager().findFragmentByTag("rewardDialog") == null) {
						activity.updateNextButton();
						return unit;
					}
					return unit;
				}
				// A false result ends the screen.
				activity.finish();
				return unit;
			}
		}
	}
}

/**
 * A step of the puzzle screen run later on the main thread: kind 0 reports the puzzle as solved,
 * after the completed text has shown.
 */
final class PuzzleActivityRunnable implements Runnable {

	public final com.cybetro.grid_puzzle.hashi.ui.puzzle.HashiActivity activity;
	public final int kind;

	public PuzzleActivityRunnable(com.cybetro.grid_puzzle.hashi.ui.puzzle.HashiActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public void run() {
		// Runs from the main looper, which LiveData.setValue requires; it throws on other threads.
		activity.getViewModel().puzzleSolved.setValue(true);
	}
}
