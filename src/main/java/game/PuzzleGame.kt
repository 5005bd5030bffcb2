/*
 * Keeps one puzzle's play state: the board, the undo history and the play clock, all set up from a
 * PuzzleEntity. Every move, undo and redo changes the board. update then advances the clock while
 * it runs and stops it once the board is solved. save runs update once more and builds a new
 * entity that copies the stored fields and takes the current bridges, time and history.
 */
package game

import action.Bridge
import android.os.SystemClock
import app.bridge.HashiGrid
import app.db.PuzzleEntity
import app.puzzle.repo.PuzzleRepository
import history.MoveHistory
import puzzle.model.Direction
import java.util.Date

/**
 * One puzzle being played: its board, the moves made on it and the time spent, built from its
 * entity and saved back into one by [save].
 */
class PuzzleGame(private val entity: PuzzleEntity) {

    @JvmField
    val board = HashiGrid(entity)

    @JvmField
    val history = MoveHistory(entity.history)

    @JvmField
    val status = Status()

    /** Where PuzzleLoadCoroutine saves the game. */
    lateinit var repository: PuzzleRepository

    /**
     * The elapsedRealtime clock less the time already played: now minus it is the play time while
     * that runs (status.running), and right after ScreenBinding.stopTimer() stops it.
     */
    @JvmField
    var startTime = SystemClock.elapsedRealtime() - (entity.timePlayed ?: 0L)

    /** The play time, frozen once the puzzle is solved. */
    @JvmField
    var time = entity.timePlayed ?: 0L

    @JvmField
    var finished = board.isSolved()

    init {
        status.running = !finished
    }

    class Status {
        /** The play time runs: the puzzle is unsolved and shown (ScreenBinding.startTimer() and stopTimer() start and stop it). */
        @JvmField
        var running = false
    }

    /**
     * Toggles the bridge between the islands [start] and [end] (none, 1, 2, none; backward with
     * [fill]) as a move. Refused, returning false, once solved or where no bridge may join them:
     * they are not neighbours in line, or a bridge crosses the way.
     */
    fun toggle(start: Int, end: Int, fill: Boolean = false): Boolean {
        val island = board.cells[start] as? app.bridge.IslandCell ?: return false
        // Tries each direction until bridgeTo gives end, so end must be the island that start sees
        // on that side.
        val direction = Direction.entries.firstOrNull { island.bridgeTo(it) == end }
        if (finished || direction == null) return false
        val before = island.countTo(direction)
        board.toggleBridge(start, end, fill, true)
        // The counts before and after are taken on the start island in that direction and recorded
        // with the move.
        history.add(Bridge(fill, start, end, before, island.countTo(direction)))
        update()
        return true
    }

    fun undo(): Boolean {
        val move = history.undo() ?: return false
        // Undo replays the move with fill flipped, which steps the bridge count the other way;
        // redo replays the move as recorded.
        board.toggleBridge(move.start, move.end, !move.fill, true)
        update()
        return true
    }

    fun redo(): Boolean {
        val move = history.redo() ?: return false
        board.toggleBridge(move.start, move.end, move.fill, true)
        update()
        return true
    }

    private fun update() {
        // Time is read before the solved check, so the move that solves the puzzle still counts up
        // to that moment.
        if (status.running) time = SystemClock.elapsedRealtime() - startTime
        finished = board.isSolved()
        if (finished) status.running = false
    }

    /** The entity with this game's bridges, progress, time and history, played now. */
    fun save(): PuzzleEntity {
        update()
        return PuzzleEntity(
            entity.level, entity.pack, entity.puzzleIndex, entity.numRows, entity.numCols,
            Date(), time, board.progress, history.toString(), entity.notes,
            IntArray(board.cellCount) { board.cells[it].value }, entity.fixedValuesMask,
            entity.shades, entity.fixedShadesMask, entity.headers, entity.partition,
            entity.compartmentValues, entity.betweenCellValues, entity.active
        )
    }
}
