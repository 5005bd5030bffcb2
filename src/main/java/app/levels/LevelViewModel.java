/*
 * Holds the puzzle list and selection state for one difficulty. Construction builds a Room query
 * for the active puzzles of that level and wraps it in LiveData that re-runs whenever the puzzle
 * table is invalidated. selectionListener and actionMode start empty and are set later by the
 * selection callback and observer.
 */
package app.levels;

import androidx.lifecycle.ViewModel;

import androidx.appcompat.view.ActionMode;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.db.CursorQuery;
import app.db.PuzzleDao;
import functions.SelectionListener;
import app.puzzle.Difficulty;
import app.puzzle.repo.PuzzleRepository;

import kotlin.jvm.internal.Intrinsics;

public final class LevelViewModel extends ViewModel {
    public final Difficulty level;
    public final LiveData puzzles;
    public SelectionListener selectionListener;
    public ActionMode actionMode;
    public boolean initialized;

    public LevelViewModel(Difficulty level) {
        super();
        Intrinsics.checkNotNullParameter(level, "level");
        this.level = level;
        PuzzleDao dao = PuzzleRepository.Companion.getInstance(null).database.puzzleDao();
        int ordinal = level.ordinal();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT level, pack, puzzleIndex, numRows, numCols, lastPlayed, timePlayed, progress FROM puzzle WHERE level=? AND active=1",
                1);
        // The level is matched by its enum ordinal, so stored level values must follow the
        // Difficulty declaration order.
        query.bindLong(1, ordinal);
        this.puzzles = ((RoomDatabase) dao.database).getInvalidationTracker().createLiveData(
                new String[]{"puzzle"}, new CursorQuery(dao, query, 7));
        initialized = true;
    }
}
