package ui;

import app.db.PuzzleEntity;

import game.PuzzleGame;

import app.hashi.puzzle.BasePuzzleViewModel;

public final class HashiViewModel extends BasePuzzleViewModel {
    public PuzzleGame puzzle;
    public boolean hasStarted;
    public boolean paused;

    /**
     * Keeps the new game in puzzle, which the fragment checks to decide whether to animate the
     * outline.
     */
    @Override
    public final PuzzleGame createPuzzle(PuzzleEntity puzzleEntity) {
        PuzzleGame puzzleGame = new PuzzleGame(puzzleEntity);
        this.puzzle = puzzleGame;
        return puzzleGame;
    }
}
