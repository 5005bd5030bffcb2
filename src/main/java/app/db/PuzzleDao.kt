/*
 * Declares the puzzle table's operations and holds the Room pieces that the implementation's tasks
 * share: the database, the insert and update adapters and one reusable update statement.
 * PuzzleDao_Impl implements the suspend methods by passing these fields to task objects, which run
 * on an IO thread through execute. countActivePackPuzzles instead returns LiveData.
 */
package app.db

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import app.billing.EntityUpdateAdapter
import java.util.concurrent.Callable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The queries of the puzzle table; PuzzleDao_Impl runs them on Room's runtime. The fields are the
 * statements that BackgroundTask, CursorQuery and ProgressUpdateTask run.
 */
abstract class PuzzleDao(@JvmField val database: RoomDatabase) {
    @JvmField val converters = Converters()

    /** Writes whole rows; a row with the same key is replaced, so saving a puzzle keeps its state. */
    @JvmField val insertAdapter = PuzzleInsertAdapter(database)

    @JvmField val updateAdapter = EntityUpdateAdapter(this, database, 1)

    /** Sets active on the puzzles whose index lies in [start, end). */
    @JvmField val setActiveStatement = object : SharedSQLiteStatement(database) {
        // SharedSQLiteStatement compiles this once and hands the same statement to later callers.
        // Its three arguments must therefore be bound afresh on each use: active, then the
        // inclusive start, then the exclusive end.
        override fun createQuery() = "UPDATE puzzle SET active=? WHERE puzzleIndex>=? AND puzzleIndex<?"
    }

    abstract suspend fun insert(puzzle: PuzzleEntity)
    abstract suspend fun insertAll(puzzles: List<PuzzleEntity>)
    /** Rewrites a stored puzzle; an entity with no stored row changes nothing. */
    abstract suspend fun upsert(puzzle: PuzzleEntity)
    /**
     * level is the Difficulty ordinal, the same number the insert adapter writes to the level
     * column.
     */
    abstract suspend fun findPuzzle(level: Int, puzzleIndex: Int): PuzzleEntity?
    /** The smallest index above [puzzleIndex] of an active, unfinished puzzle, or null. */
    abstract suspend fun fetchNextPuzzleIndex(level: Int, puzzleIndex: Int): Int?
    /** Makes the puzzles with an index in [start, end) active or inactive. */
    abstract suspend fun setActiveInRange(active: Boolean, start: Int, end: Int)
    abstract suspend fun countInRange(start: Int, end: Int): Int
    abstract suspend fun countActiveExpansions(): Int
    /**
     * Gives the same count as countActiveExpansions, but as LiveData that is not suspending.
     */
    abstract fun countActivePackPuzzles(): LiveData<Int>
    abstract suspend fun findStarted(): List<PuzzleSummary>
}

/** Inserts puzzle rows, replacing a row with the same key; BackgroundTask kind 0 binds through it. */
class PuzzleInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<PuzzleEntity>(database) {
    /**
     * The column list must match the values in bind position for position, nineteen of each.
     */
    override fun createQuery() =
        "INSERT OR REPLACE INTO `puzzle` (`level`,`pack`,`puzzleIndex`,`numRows`,`numCols`,`lastPlayed`,`timePlayed`,`progress`,`history`,`notes`,`values`,`fixedValuesMask`,`shades`,`fixedShadesMask`,`headers`,`partition`,`compartmentValues`,`betweenCellValues`,`active`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Arrays are bound as Converters text and lastPlayed as its epoch milliseconds, so a null date
     * or array is bound as null.
     */
    public override fun bind(statement: SupportSQLiteStatement, entity: PuzzleEntity) =
        SimpleSQLiteQuery.bind(statement, arrayOf(
            entity.level.ordinal, entity.pack, entity.puzzleIndex, entity.numRows, entity.numCols,
            entity.lastPlayed?.time, entity.timePlayed, entity.progress, entity.history,
            Converters.fromBooleanArrays(entity.notes), Converters.fromIntArray(entity.values),
            Converters.fromBooleanArray(entity.fixedValuesMask), Converters.fromIntArray(entity.shades),
            Converters.fromBooleanArray(entity.fixedShadesMask), Converters.fromIntArrays(entity.headers),
            Converters.fromIntArray(entity.partition), Converters.fromIntArray(entity.compartmentValues),
            Converters.fromIntArray(entity.betweenCellValues), entity.active,
        ))
}

/** Runs a database task off the calling thread, as Room runs a suspending DAO method. */
suspend fun <T> execute(task: Callable<T>): T = withContext(Dispatchers.IO) { task.call() }
