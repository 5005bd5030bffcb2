/*
 * Robolectric tests of the bridge rules. PuzzleGame records moves in its history, and the tests
 * drive HashiGrid directly for errors and hints. entity builds each board from strings, and a
 * cell's index is its row times the width plus its column. Here Move is action.Bridge, the
 * recorded move, while plain Bridge is this package's bridge that applyAll takes.
 */
package app.bridge

import action.Bridge as Move
import app.db.PuzzleEntity
import app.puzzle.Difficulty
import com.cybetro.grid_puzzle.hashi.R
import game.PuzzleGame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import puzzle.model.Orientation

/** The rules of play on small boards: digits are islands, dots are water, rows as stored. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {

    private fun entity(vararg rows: String): PuzzleEntity {
        // Digits become island values and dots become 0, and the mask is true only for digits, so
        // "2..2" gives 2,0,0,2 and true,false,false,true.
        val s = rows.joinToString("")
        return PuzzleEntity(
            Difficulty.MILD, 0, 0, rows.size, rows[0].length, null, null, null, null, null,
            IntArray(s.length) { if (s[it] == '.') 0 else s[it] - '0' },
            BooleanArray(s.length) { s[it] != '.' }, null, null, null, null, null, null, true
        )
    }

    // 0(2) 3(2) / 8(1) 11(1): solved by 0-3, 0-8 and 3-11; 3 rows of 4, so vertical steps are 4.
    private val square = arrayOf("2..2", "....", "1..1")

    private fun conflicting(grid: HashiGrid) = grid.cells.filter { it.conflicting }.map { it.index }

    @Test
    fun toggleCyclesTheBridgeAndRefusesCrossingsAndNonNeighbours() {
        // The islands sit at 1, 3, 5 and 7 around the water cell 4, which both the 1-7 and the 3-5
        // bridge would cross.
        val game = PuzzleGame(entity(".1.", "1.1", ".1."))
        val middle = game.board.cells[4] as BridgeCell
        val counts = (1..3).map { assertTrue(game.toggle(1, 7)); middle.count }
        assertEquals(listOf(1, 2, 0), counts)
        assertNull(middle.orientation)

        assertTrue(game.toggle(7, 1))
        assertEquals(Orientation.VERTICAL, middle.orientation)
        // 3-5 would cross the vertical bridge in cell 4, 1 and 3 are not in line, and 4 is water,
        // not an island.
        assertFalse(game.toggle(3, 5))
        assertFalse(game.toggle(1, 3))
        assertFalse(game.toggle(1, 4))
        assertEquals(0, (game.board.cells[3] as IslandCell).currentBridges())
        assertEquals(1, middle.count)
        // Only the four accepted toggles are recorded; the three refused ones add nothing.
        assertEquals(4, game.history.moves.size)
    }

    @Test
    fun progressIs100OnlyWhenEveryIslandIsFullAndConnected() {
        val game = PuzzleGame(entity(*square))
        // The clues sum to 6, so three single bridges fill the board; the expected 33 and 67 are
        // one third and two thirds, rounded.
        val progress = mutableListOf(game.board.progress)
        for ((a, b) in listOf(0 to 3, 0 to 8, 3 to 11)) {
            game.toggle(a, b)
            progress.add(game.board.progress)
        }
        assertEquals(listOf(0, 33, 67, 100), progress)
        assertTrue(game.finished)
        assertFalse(game.status.running)
        assertEquals(0, game.board.remainingIslands)

        // Every island full, but in two closed pairs.
        val pairs = PuzzleGame(entity(*square))
        // Two 0-3 bridges fill both 2s and 8-11 fills both 1s, so every island is full with no
        // single connected group, which the test expects as 99, not 100.
        listOf(0 to 3, 0 to 3, 8 to 11).forEach { (a, b) -> pairs.toggle(a, b) }
        assertEquals(99, pairs.board.progress)
        assertFalse(pairs.finished)
    }

    @Test
    fun findErrorMarksTooManyBridgesClosedGroupsAndUnfinishableIslands() {
        val over = HashiGrid(entity(*square))
        // Two bridges between two 1s give each of those islands one bridge too many.
        repeat(2) { over.toggleBridge(8, 11, false, true) }
        assertEquals(R.string.error_hint_too_many_bridges, over.findError()!!.textId)
        assertEquals(listOf(8, 11), conflicting(over))
        assertTrue(over.hasError)

        val closed = HashiGrid(entity(*square))
        // The double bridge fills 0 and 3 and cuts them off from 8 and 11.
        repeat(2) { closed.toggleBridge(0, 3, false, true) }
        assertEquals(R.string.error_hint_disconnected_sub_graph, closed.findError()!!.textId)
        assertEquals(listOf(0, 3), conflicting(closed))

        // The 3 at 0 has only the 1 at 2 as a neighbour, so it can never be filled; the 1 itself
        // is not flagged.
        val cannot = HashiGrid(entity("3.1"))
        assertEquals(R.string.error_hint_island_cannot_finish, cannot.findError()!!.textId)
        assertEquals(listOf(0), conflicting(cannot))

        assertNull(HashiGrid(entity(*square)).findError())
    }

    @Test
    fun nextHintAndHintChecksFindTheForcedBridges() {
        // The 1s can reach only the 2, which needs both of them.
        val grid = HashiGrid(entity("1.2.1"))
        assertEquals(listOf(Move(false, 0, 2, 0, 0), Move(false, 2, 4, 0, 0)), grid.nextHint())

        val single = grid.checkSingleOption(true) as hint.Hint
        assertEquals(R.string.hint_one_direction_one, single.textId)
        // With true the check returns a Hint and marks the island it is about, cell 0 here.
        assertTrue((grid.cells[0] as IslandCell).hinted)
        val full = grid.checkFinishedIsland(true) as hint.Hint
        assertEquals(R.string.hint_finished_island, full.textId)
        assertEquals(listOf(2), full.intArgs)

        // These are this package's Bridge, with a count of 1 each; once both stand, the board is
        // solved and no hint is left.
        grid.applyAll(listOf(Bridge(0, 2, 1), Bridge(2, 4, 1)))
        assertNull(grid.nextHint())

        // The 2 of 4 islands needs the other 2 in any case, and by the overflow check first.
        val square = HashiGrid(entity("1.1", "...", "2.2"))
        // The 2 at 6 can take at most one bridge from the 1 at 0, so at least one bridge goes to
        // 8.
        assertEquals(listOf(Move(false, 6, 8, 0, 0)), square.nextHint())
        val overflow = square.checkOverflow(true) as hint.Hint
        assertEquals(listOf(R.string.hint_arg_one_bridge, R.string.hint_arg_direction), overflow.args.map { it.second })
    }

    @Test
    fun checkSubGraphSendsALoneIslandAwayFromAGroupItWouldClose() {
        // Joining the two 1s would close them off, so each takes its bridge downwards.
        val grid = HashiGrid(entity("1.1", "...", "2.2"))
        // With false the check returns the moves, and with true it returns a Hint and marks cell 6
        // as the target.
        assertEquals(listOf(Move(false, 0, 6, 0, 0), Move(false, 2, 8, 0, 0)), grid.checkSubGraph(false))
        assertEquals(R.string.hint_prevent_sub_graph, (grid.checkSubGraph(true) as hint.Hint).textId)
        assertTrue((grid.cells[6] as IslandCell).hintTarget)
    }

    @Test
    fun undoAndRedoReplayTheMoves() {
        val game = PuzzleGame(entity(*square))
        game.toggle(0, 3)
        game.toggle(3, 0)
        game.toggle(0, 8)
        assertTrue(game.undo())
        // Undoing 0-8 and then the second 0-3 bridge leaves one bridge and position 1.
        assertTrue(game.undo())
        assertEquals(1, (game.board.cells[0] as IslandCell).currentBridges())
        assertEquals(1, game.history.position)
        assertTrue(game.redo())
        assertEquals(2, (game.board.cells[1] as BridgeCell).count)

        // The new move drops the undone 0-8, so nothing is left to redo and three moves remain.
        game.toggle(8, 11)
        assertFalse(game.redo())
        assertEquals(3, game.history.moves.size)
        repeat(3) { assertTrue(game.undo()) }
        assertFalse(game.undo())
        assertEquals(0, game.board.bridgeCount)
        assertEquals(0, game.board.progress)
    }

    @Test
    fun aSavedGameLoadsAgainFromItsEntity() {
        val game = PuzzleGame(entity(*square))
        game.toggle(0, 3)
        game.toggle(0, 8)
        // The second 0-8 toggle makes a double bridge; undo takes it back but keeps it for redo.
        game.toggle(0, 8)
        game.undo()
        val saved = game.save()
        assertEquals(67, saved.progress)
        // Position 2 comes first, then each move with fill 0, its start and end, and before and
        // after values of 0,1 twice and then 1,2.
        assertEquals("2;0,0,3,0,1;0,0,8,0,1;0,0,8,1,2", saved.history)

        val loaded = PuzzleGame(saved)
        assertEquals(67, loaded.board.progress)
        // Cell 4 lies between 0 and 8 on the 4-wide board, so the loaded bridge is vertical.
        assertEquals(Orientation.VERTICAL, (loaded.board.cells[4] as BridgeCell).orientation)
        assertEquals(2, (loaded.board.cells[0] as IslandCell).currentBridges())
        assertTrue(loaded.redo())
        assertEquals(2, (loaded.board.cells[8] as IslandCell).currentBridges())
        assertEquals(saved.timePlayed, loaded.time)
    }
}
