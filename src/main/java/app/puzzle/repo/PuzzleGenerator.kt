/*
 * createPack calls createPuzzle for each level over the pack's index range. createPuzzle lays
 * islands and bridges in local arrays through the nested free and join helpers and builds a
 * PuzzleEntity from them. solvedByHints then replays hints on a HashiGrid to accept or reject the
 * result.
 */
package app.puzzle.repo

import action.Bridge
import app.bridge.HashiGrid
import app.db.PuzzleEntity
import app.puzzle.Difficulty
import kotlin.random.Random

/**
 * Makes the puzzles of a pack: [packSize] puzzles of each difficulty, numbered from
 * pack * packSize. A puzzle grows from one island: each new island is laid in line with an island
 * already laid, at least one cell away from every island, and joined to it by one or two bridges
 * over free cells; then some islands in line are joined by more bridges. No bridge crosses
 * another, so the bridges laid are a solution, and each island carries the number of its
 * bridges. A puzzle that the game's hints do not solve from an empty board is laid again, on from
 * the same random numbers. The same pack always gives the same puzzles.
 */
class PuzzleGenerator(val packSize: Int) {

    fun createPack(pack: Int) = Difficulty.entries.flatMap { level ->
        (pack * packSize until (pack + 1) * packSize).map { createPuzzle(level, pack, it) }
    }

    /**
     * The default seed depends only on level and index, not on pack. Example: FIENDISH index 3
     * seeds Random(2 * 100003 + 3) = Random(200009).
     */
    fun createPuzzle(level: Difficulty, pack: Int, puzzleIndex: Int, random: Random = Random(level.ordinal * 100_003 + puzzleIndex)): PuzzleEntity {
        // Grids of 7, 9, 11 and 13 cells a side, about one cell in five an island
        val size = 7 + 2 * level.ordinal
        val values = IntArray(size * size)
        val islands = BooleanArray(size * size)
        val bridged = BooleanArray(size * size)
        val laid = mutableListOf(random.nextInt(size * size))
        islands[laid[0]] = true

        // A cell is free if it is on the grid and is neither an island nor under a bridge. join
        // marks the cells under each bridge, so no later bridge can cross it.
        fun free(row: Int, col: Int) = row in 0 until size && col in 0 until size && !islands[row * size + col] &&
            !bridged[row * size + col]

        fun join(from: Int, to: Int, dRow: Int, dCol: Int) {
            // to must lie straight along (dRow, dCol) from from, which both callers ensure. The
            // walk marks only the cells strictly between the two islands.
            var cell = from + dRow * size + dCol
            while (cell != to) {
                bridged[cell] = true
                cell += dRow * size + dCol
            }
            val count = 1 + random.nextInt(2)
            values[from] += count
            values[to] += count
        }

        var attempts = 0
        // Stops at one island per five cells or after 5000 tries, so a crowded grid may end with
        // fewer islands. Example: size 9 aims for 81 / 5 = 16.
        while (laid.size < size * size / 5 && attempts++ < 5000) {
            val from = laid[random.nextInt(laid.size)]
            val (dRow, dCol) = DIRECTIONS[random.nextInt(4)]
            // length runs from 2 to size - 1, so at least one free cell lies between the two
            // islands.
            val length = 2 + random.nextInt(size - 2)
            val row = from / size + dRow * length
            val col = from % size + dCol * length
            // Every cell from one step out up to the new island must be free, which rejects a
            // target off the grid. In addition, no island may be orthogonally next to the new one.
            val clear = (1..length).all { free(from / size + dRow * it, from % size + dCol * it) } &&
                DIRECTIONS.none { (r, c) -> row + r in 0 until size && col + c in 0 until size && islands[(row + r) * size + col + c] }
            if (clear) {
                val to = row * size + col
                islands[to] = true
                laid.add(to)
                join(from, to, dRow, dCol)
            }
        }
        // More bridges, to the right and downwards, between islands that see each other
        for (from in laid.sorted()) {
            for ((dRow, dCol) in DIRECTIONS.take(2)) {
                var step = 1
                // Walks over free cells. The first cell that is not free is off the grid, under a
                // bridge or an island, and only an island is joined, with chance one in three.
                while (free(from / size + dRow * step, from % size + dCol * step)) step++
                val row = from / size + dRow * step
                val col = from % size + dCol * step
                // Only right and down are tried, so only the upper bounds need checking, and each
                // pair in line is looked at once, from its upper or left island. Pairs already
                // joined are never joined again, because the cell beside each of them is under
                // their bridge.
                if (row < size && col < size && islands[row * size + col] && random.nextInt(3) == 0) {
                    join(from, row * size + col, dRow, dCol)
                }
            }
        }
        val puzzle = PuzzleEntity(
            level = level, pack = pack, puzzleIndex = puzzleIndex, numRows = size, numCols = size,
            lastPlayed = null, timePlayed = null, progress = null, history = null, notes = null,
            values = values, fixedValuesMask = islands, shades = null, fixedShadesMask = null, headers = null,
            partition = null, compartmentValues = null, betweenCellValues = null, active = pack == 0,
        )
        return if (solvedByHints(puzzle)) puzzle else createPuzzle(level, pack, puzzleIndex, random)
    }

    /** Whether adding the first bridge of each hint, as the hint action finds them, solves the puzzle. */
    private fun solvedByHints(puzzle: PuzzleEntity) = HashiGrid(puzzle).run {
        // A solved grid, an error, or a missing hint ends the loop, and only isSolved decides the
        // result.
        while (!isSolved && !hasError) {
            val bridge = nextHint()?.first() as Bridge? ?: break
            toggleBridge(bridge.start, bridge.end, false, true)
        }
        isSolved
    }

    private companion object {
        /**
         * The entries are right, down, left and up as (dRow, dCol). The extra-bridge pass takes
         * the first two and relies on them being right and down.
         */
        val DIRECTIONS = listOf(0 to 1, 1 to 0, 0 to -1, -1 to 0)
    }
}
