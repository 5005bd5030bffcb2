package ui;

import androidx.lifecycle.MutableLiveData;

import app.bridge.HashiGrid;
import app.bridge.IslandCell;
import app.db.PuzzleEntity;
import app.puzzle.load.PuzzleLoadCoroutine;
import app.puzzle.repo.PuzzleRepository;

import game.PuzzleGame;

import hint.Hint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import puzzle.model.Cell;

import app.hashi.puzzle.BasePuzzleViewModel;

public final class HashiViewModel extends BasePuzzleViewModel {
    /** Runs the saves one after another, so that the last one made is the one stored. */
    private static final ExecutorService saves = Executors.newSingleThreadExecutor();
    public boolean hasStarted;
    public boolean paused;
    public boolean running;
    public boolean active;
    public boolean completed;
    /** Set by the check action: errors are then shown even with highlight_errors off. */
    public boolean checked;
    public boolean showRewardOnResume;
    public Integer nextPuzzleIndex;
    public PuzzleEntity entity;
    /** Each load's result: true once the puzzle is ready, false if it was not found. */
    public final MutableLiveData<Boolean> updates = new MutableLiveData<>();
    public final MutableLiveData<Boolean> puzzleSolved = new MutableLiveData<>();
    /** After each move, whether the puzzle is finished. */
    public final MutableLiveData<Boolean> puzzleState = new MutableLiveData<>();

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

    /** Loads puzzle puzzleIndex of level and the index of the next unsolved one; runs off the main thread. */
    public final void loadPuzzle() throws InterruptedException {
        PuzzleRepository repository = PuzzleRepository.Companion.getInstance(null);
        int levelOrdinal = level.ordinal();
        int index = puzzleIndex;
        PuzzleEntity found = (PuzzleEntity) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.findPuzzle(levelOrdinal, index, continuation));
        if (found == null) {
            updates.postValue(false);
            return;
        }
        nextPuzzleIndex = nextIndex = (Integer) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.fetchNextPuzzleIndex(levelOrdinal, index, continuation));
        entity = found;
        createPuzzle(found).repository = repository;
        running = puzzle.status.running;
        updates.postValue(true);
    }

    /** After a move: the screen hears of it and the game is saved. */
    public final void onMove() {
        PuzzleGame game = puzzle;
        clearHints();
        save();
        completionEvent.setValue(game);
        puzzleState.setValue(game.finished);
    }

    /** Saves the game as it stands, its time included, after the saves made before. */
    public final void save() {
        PuzzleGame game = puzzle;
        PuzzleEntity saved = game.save();
        saves.submit(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> new PuzzleLoadCoroutine(game, saved).run(continuation)));
    }

    public final void undo() {
        if (puzzle != null && puzzle.undo())
            onMove();
    }

    public final void redo() {
        if (puzzle != null && puzzle.redo())
            onMove();
    }

    /** Takes every bridge away; the time and the moves start anew. */
    public final void reset() {
        if (puzzle == null)
            return;
        PuzzleRepository repository = puzzle.repository;
        entity = entity.copy();
        createPuzzle(entity).repository = repository;
        onMove();
    }

    /** Marks the errors on the board and returns the first, or null. */
    public final Hint check() {
        checked = true;
        return puzzle.board.findError();
    }

    /**
     * Marks the islands of the next forced move and returns its hint. An error on the board comes
     * first, as check finds it. Null when no hint is found.
     */
    public final Hint hint() {
        clearHints();
        HashiGrid board = puzzle.board;
        if (board.findError() != null)
            return check();
        Object hint = board.checkSingleOption(true);
        if (hint == null) hint = board.checkFinishedIsland(true);
        if (hint == null) hint = board.checkOverflow(true);
        if (hint == null) hint = board.checkNeighborIslands(true);
        if (hint == null) hint = board.checkSubGraph(true);
        if (hint == null) hint = board.checkForcedDirection(false, true);
        if (hint == null) hint = board.findHint(false, true);
        if (hint == null) hint = board.checkForcedDirection(true, true);
        if (hint == null) hint = board.findHint(true, true);
        return (Hint) hint;
    }

    private void clearHints() {
        for (Cell cell : puzzle.board.cells) {
            if (cell instanceof IslandCell) {
                ((IslandCell) cell).setHinted(false);
                ((IslandCell) cell).setHintTarget(false);
            }
        }
    }
}
