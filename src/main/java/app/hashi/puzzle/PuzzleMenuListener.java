/*
 * Handles clicks on the puzzle screen's buttons, with type choosing the action. Type 0 opens
 * PauseActivity with the puzzle's difficulty, index and play time. Any other value asks the
 * activity to open the next puzzle.
 */
package app.hashi.puzzle;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.cybetro.grid_puzzle.shared.ui.pause.PauseActivity;

import game.PuzzleGame;

/**
 * Click listener for hashi puzzle menu buttons.
 */
public final class PuzzleMenuListener implements View.OnClickListener {

	public final int type;
	public final com.cybetro.grid_puzzle.hashi.ui.puzzle.HashiActivity activity;

	public PuzzleMenuListener(com.cybetro.grid_puzzle.hashi.ui.puzzle.HashiActivity activity, int type) {

		this.type = type;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		switch (type) {
			case 0:
				// Open pause activity
				Intrinsics.checkNotNullParameter(activity, "this$0");
				Intent intent = new Intent(activity, PauseActivity.class);
				intent.putExtra("difficulty_level", activity.getViewModel().difficultyLevel);
				intent.putExtra("puzzle_index", activity.getViewModel().puzzleIndex);
				PuzzleGame puzzle = activity.getViewModel().puzzle;
				// Play time is now minus startTime on the elapsedRealtime clock, so startTime must
				// come from that clock, e.g. 125000 - 5000 sends 120000 ms. Without a puzzle it
				// sends 0.
				intent.putExtra("puzzle_time", puzzle != null ? SystemClock.elapsedRealtime() - puzzle.startTime : 0L);
				activity.startActivity(intent);
				break;
			default:
				activity.openNextPuzzle();
				break;
		}
	}
}
