/*
 * View model for the home screen that exposes two Room-backed LiveData queries on the puzzle
 * table, each re-run when that table changes. The boolean flags are not set here;
 * RecentlyPlayedAdapter reads dataLoaded to decide whether any rows are shown.
 */
package grid.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.room.RoomSQLiteQuery;

import app.db.PuzzleDao;
import app.db.CursorQuery;
import app.puzzle.repo.PuzzleRepository;

import com.cybetro.grid_puzzle.shared.data_repo.puzzle.db.PuzzleDatabase;

public final class HomeViewModel extends ViewModel {
    public final LiveData recentPuzzlesLiveData;
    public boolean initialized;
    public boolean nextPuzzleAvailable;
    public final LiveData statsLiveData;
    /**
     * Stays false until set elsewhere, and while it is false the recently played list shows no
     * rows.
     */
    public boolean dataLoaded;

    public HomeViewModel() {
        PuzzleDatabase puzzleDatabase = PuzzleRepository.Companion.getInstance(null).database;
        PuzzleDao statsDao = puzzleDatabase.puzzleDao();
        statsDao.getClass();
        // Per-level counts of active puzzles: numStarted counts rows with a lastPlayed date and
        // numFinished counts rows at progress 100. For example, a level with 10 puzzles, 4 opened
        // and 1 completed gives 10, 4, 1.
        this.statsLiveData =
                statsDao.database
                        .getInvalidationTracker()
                        .createLiveData(
                                new String[] {"puzzle"},
                                new CursorQuery(
                                        statsDao,
                                        RoomSQLiteQuery.acquire(
                                                "SELECT level, COUNT(*) AS numPuzzles, COUNT(lastPlayed) AS numStarted, SUM(CASE progress WHEN 100 THEN 1 ELSE 0 END) AS numFinished FROM puzzle WHERE active=1 GROUP BY level",
                                                0),
                                        5));
        PuzzleDao recentPuzzlesDao = puzzleDatabase.puzzleDao();
        recentPuzzlesDao.getClass();
        // Up to 50 active puzzles that have been played, newest first.
        this.recentPuzzlesLiveData =
                recentPuzzlesDao.database
                        .getInvalidationTracker()
                        .createLiveData(
                                new String[] {"puzzle"},
                                new CursorQuery(
                                        recentPuzzlesDao,
                                        RoomSQLiteQuery.acquire(
                                                "SELECT level, pack, puzzleIndex, numRows, numCols, lastPlayed, timePlayed, progress FROM puzzle WHERE lastPlayed IS NOT NULL AND active=1 ORDER BY lastPlayed DESC LIMIT 50",
                                                0),
                                        6));
    }
}
