/*
 * Implements each DAO method by building a task from the base class's fields and running it
 * through execute. Reads build a CursorQuery with a kind number of their own, and the unchecked
 * casts give the result the method's type. Writes use BackgroundTask or ProgressUpdateTask.
 */
package app.db

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

/** The puzzle DAO written out on Room's runtime, as Room's processor would generate it. */
@Suppress("UNCHECKED_CAST")
class PuzzleDao_Impl(database: RoomDatabase) : PuzzleDao(database) {

    /**
     * A single insert takes insertAll's path, so it too replaces a row with the same key.
     */
    override suspend fun insert(puzzle: PuzzleEntity) = insertAll(listOf(puzzle))

    override suspend fun insertAll(puzzles: List<PuzzleEntity>) {
        execute(BackgroundTask(this, 0, puzzles))
    }

    override suspend fun upsert(puzzle: PuzzleEntity) {
        execute(BackgroundTask(this, 1, puzzle))
    }

    override suspend fun findPuzzle(level: Int, puzzleIndex: Int) = execute(
        CursorQuery(this, query("SELECT * FROM puzzle WHERE level=? AND puzzleIndex=?", level, puzzleIndex), 4)
    ) as PuzzleEntity?

    override suspend fun fetchNextPuzzleIndex(level: Int, puzzleIndex: Int) = execute(
        CursorQuery(this, query("SELECT MIN(puzzleIndex) FROM puzzle WHERE level=? AND puzzleIndex>? AND active=1 AND (progress IS NULL OR progress<100)", level, puzzleIndex), 0)
    ) as Int?

    override suspend fun setActiveInRange(active: Boolean, start: Int, end: Int) {
        execute(ProgressUpdateTask(this, active, start, end))
    }

    override suspend fun countInRange(start: Int, end: Int) = execute(
        CursorQuery(this, query("SELECT COUNT(*) FROM puzzle WHERE puzzleIndex>=? AND puzzleIndex<?", start, end), 1)
    ) as Int

    override suspend fun countActiveExpansions() = execute(
        CursorQuery(this, query("SELECT COUNT(*) FROM puzzle WHERE active=1 AND pack>=2"), 2)
    ) as Int

    /**
     * Room's invalidation tracker reruns the query for active observers whenever the puzzle table
     * changes.
     */
    override fun countActivePackPuzzles() = database.invalidationTracker.createLiveData(
        arrayOf("puzzle"), CursorQuery(this, query("SELECT COUNT(*) FROM puzzle WHERE active=1 AND pack>=2"), 3)
    ) as LiveData<Int>

    override suspend fun findStarted() = execute(
        CursorQuery(this, query("SELECT level, pack, puzzleIndex, numRows, numCols, lastPlayed, timePlayed, progress FROM puzzle WHERE lastPlayed IS NOT NULL"), 7)
    ) as List<PuzzleSummary>

    /**
     * Binds each argument as a long at 1-based positions, in the order given. The SQL must have
     * exactly as many placeholders as there are args.
     */
    private fun query(sql: String, vararg args: Int) = RoomSQLiteQuery.acquire(sql, args.size).apply {
        args.forEachIndexed { i, arg -> bindLong(i + 1, arg.toLong()) }
    }
}
