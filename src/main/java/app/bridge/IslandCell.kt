/*
 * Keeps one island's per-direction state in arrays indexed by Direction ordinal. counts and
 * pathConflicts start at zero and false and change only through their setters. currentBridges,
 * missingBridges and isFinished are all derived from counts against the island's value.
 */
package app.bridge

import puzzle.model.Cell
import puzzle.model.Direction

/**
 * An island of the grid. Per direction it knows its adjacent cell ([neighbors]), the closest island
 * ([islandNeighbors]), the cells between the two ([pathTo]), how many bridges join them ([countTo])
 * and whether a crossing bridge blocks that path.
 */
class IslandCell(
    index: Int,
    value: Int,
    val neighbors: Array<Int?>,
    val islandNeighbors: Array<Int?>,
    private val pathsTo: Array<IntArray>,
) : Cell(index, value, true, false) {

    /**
     * islandNeighbors and pathsTo are read by the same ordinal, so they need an entry for every
     * direction.
     */
    private val counts = IntArray(Direction.DIRECTION_COUNT)
    private val pathConflicts = BooleanArray(Direction.DIRECTION_COUNT)

    /** Set on the island a hint is about. */
    var hinted = false

    /** Set on the island that a hint's bridge leads to. */
    var hintTarget = false

    fun pathTo(direction: Direction): IntArray = pathsTo[direction.ordinal]

    /** The closest island in [direction] if a bridge may join it, null if none or if a crossing bridge blocks the path. */
    fun bridgeTo(direction: Direction): Int? =
        if (pathConflicts[direction.ordinal]) null else islandNeighbors[direction.ordinal]

    fun countTo(direction: Direction) = counts[direction.ordinal]

    fun setCountTo(direction: Direction, count: Int) {
        counts[direction.ordinal] = count
    }

    fun setPathConflict(direction: Direction, conflict: Boolean) {
        pathConflicts[direction.ordinal] = conflict
    }

    /**
     * Example: value 4 with counts 2 and 1 gives 3 current bridges and 1 missing. missingBridges
     * goes below zero once the counts exceed the value.
     */
    fun currentBridges() = counts.sum()

    /** The bridges still missing: the island's value less its current bridges. */
    fun missingBridges() = value - currentBridges()

    fun isFinished() = currentBridges() == value
}
