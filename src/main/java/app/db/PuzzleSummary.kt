package app.db

import app.puzzle.Difficulty
import java.util.Date

/** The columns of a puzzle that the lists show, read by CursorQuery kinds 6 and 7. */
data class PuzzleSummary(
    @JvmField val level: Difficulty,
    @JvmField val pack: Int,
    @JvmField val puzzleIndex: Int,
    @JvmField val numRows: Int,
    @JvmField val numCols: Int,
    @JvmField val lastPlayed: Date?,
    @JvmField val timePlayed: Long?,
    @JvmField val progress: Int?,
)
