package grid.ui;

import androidx.lifecycle.v0;

import app.db.PuzzleDao;
import app.db.PuzzleQueryTask;
import app.puzzle.repo.PuzzleRepository;

import com.cybetro.grid_puzzle.shared.data_repo.puzzle.db.PuzzleDatabase;

import persistence.DatabaseBase;
import persistence.QueryLiveData;
import persistence.SqlQuery;

/**
 * Exposes per-level puzzle stats and recently played puzzles as live queries.
 * RecentlyPlayedAdapter reads dataLoaded before showing rows.
 */
public final class HomeViewModel extends v0 {
    public final QueryLiveData recentPuzzlesLiveData;
    public boolean initialized;
    public boolean ready;
    public final QueryLiveData statsLiveData;
    public boolean dataLoaded;

    public HomeViewModel() {
        PuzzleDatabase puzzleDatabase = PuzzleRepository.defaults.get(null).database;
        PuzzleDao puzzleDao = puzzleDatabase.puzzleDao();
        puzzleDao.getClass();
        // Watching the puzzle table reruns the query on every change. COUNT(lastPlayed) skips
        // nulls, so it counts started puzzles; progress 100 counts as finished; inactive rows are
        // left out.
        this.statsLiveData =
                ((DatabaseBase) puzzleDao.database)
                        .invalidationTracker
                        .createLiveData(
                                new String[] {"puzzle"},
                                new PuzzleQueryTask(
                                        puzzleDao,
                                        SqlQuery.acquire(
                                                "SELECT level, COUNT(*) AS numPuzzles, COUNT(lastPlayed) AS numStarted, SUM(CASE progress WHEN 100 THEN 1 ELSE 0 END) AS numFinished FROM puzzle WHERE active=1 GROUP BY level",
                                                0),
                                        5));
        PuzzleDao puzzleDao2 = puzzleDatabase.puzzleDao();
        puzzleDao2.getClass();
        // Returns at most 50 puzzles, newest first. Never-played and inactive puzzles are
        // excluded.
        this.recentPuzzlesLiveData =
                ((DatabaseBase) puzzleDao2.database)
                        .invalidationTracker
                        .createLiveData(
                                new String[] {"puzzle"},
                                new PuzzleQueryTask(
                                        puzzleDao2,
                                        SqlQuery.acquire(
                                                "SELECT level, pack, puzzleIndex, numRows, numCols, lastPlayed, timePlayed, progress FROM puzzle WHERE lastPlayed IS NOT NULL AND active=1 ORDER BY lastPlayed DESC LIMIT 50",
                                                0),
                                        6));
    }
}
