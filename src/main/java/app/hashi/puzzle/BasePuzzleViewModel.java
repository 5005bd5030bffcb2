/*
 * Holds the state of one puzzle screen: the current PuzzleGame, its difficulty and index, the
 * pause, setup, finish and reward flags, and LiveData for completion and error events. Subclasses
 * build the game from a stored PuzzleEntity through createPuzzle. The read helpers treat a missing
 * puzzle as unsolved, with zero remaining islands and no cell.
 */
package app.hashi.puzzle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.db.PuzzleEntity;

import app.puzzle.Difficulty;

import game.PuzzleGame;

import puzzle.model.Cell;

public abstract class BasePuzzleViewModel extends ViewModel {

	public PuzzleGame puzzle;
	public Difficulty level = Difficulty.MILD;
	public Integer nextIndex;
	public int puzzleIndex;
	public int difficultyLevel;
	public boolean isPaused;
	public boolean needsSetup = true;
	public boolean isFinished;
	public boolean rewardShown;
	public final MutableLiveData completionEvent = new MutableLiveData();
	public final MutableLiveData errorEvent = new MutableLiveData();

	public BasePuzzleViewModel() {
	}


	public abstract PuzzleGame createPuzzle(PuzzleEntity entity);

	public final boolean isSolved() {

		PuzzleGame puzzle = this.puzzle;
		if (puzzle == null)
			return false;

		return puzzle.board.isSolved();
	}

	public final int getRemainingIslands() {

		PuzzleGame puzzle = this.puzzle;
		return puzzle != null ? puzzle.board.remainingIslands : 0;
	}

	public final Cell getCell(int index) {

		PuzzleGame puzzle = this.puzzle;
		// The index must lie within the board's cells array, or the lookup throws
		// ArrayIndexOutOfBoundsException.
		return puzzle != null ? puzzle.board.cells[index] : null;
	}
}
