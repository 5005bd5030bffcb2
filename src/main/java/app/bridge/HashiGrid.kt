/*
 * Builds a Hashi board from a stored puzzle: cells with a fixed value become islands that know
 * their adjacent cells, their nearest island in each direction and the cells between, and the
 * other cells become bridge cells. A second pass reads the bridge counts and crossing conflicts
 * that the loaded bridge cells already hold. Bridges change through applyBridge, which
 * toggleBridge and applyAll call; it keeps both island ends, the path cells and the conflicts of
 * crossing paths in step. findError checks the current state and marks the islands at fault.
 * findHint and the check methods look for forced moves and return either a Hint for the first one
 * found or a list of HintBridge entries. findHint and checkForcedDirection place trial bridges,
 * call findError and probeIsland, then restore the grid, so they rely on hasError being false
 * before they start; nextHint runs the checks in a fixed order.
 */
package app.bridge

import action.Bridge as HintBridge
import hint.Hint
import hint.HintArgType
import app.db.PuzzleEntity
import com.cybetro.grid_puzzle.hashi.R
import util.orientationOf
import puzzle.model.Direction
import puzzle.model.Orientation
import puzzle.model.PuzzleBoard
import kotlin.math.max
import kotlin.math.min

/**
 * The two init blocks and the property initializers between them run in declaration order. The
 * second block reads the IslandCell and BridgeCell objects that the first one creates.
 */
class HashiGrid(puzzleEntity: PuzzleEntity) : PuzzleBoard(puzzleEntity) {

    lateinit var cellValues: IntArray

    /**
     * Holds the result of the last findError call made around a trial move. findHint,
     * checkForcedDirection and probeIsland check that it is false before changing the grid, and
     * check throws IllegalStateException otherwise.
     */
    @JvmField
    var hasError = false

    init {
        // replace cells and set neighbor indices
        for (index in cells.indices) {
            // Each cell is replaced in place by an IslandCell or a BridgeCell, depending on
            // fixedValue.
            val cell = cells[index]
            cells[index] = when (cell.fixedValue) {
                true -> {
                    // These are the directly adjacent cell indices, which can be null at the
                    // border. They differ from islandNeighbors, which skip over non-fixed cells.
                    val neighbors = Array(Direction.DIRECTION_COUNT) { d -> neighborIndex(index, PuzzleBoard.OFFSETS[d]) }
                    // islandNeighbors holds the nearest island per direction, or null, and is the
                    // base for each path built below.
                    val islandNeighbors = findNeighbors(index)
                    // Paths exclude both islands. With numCols 5, islands at 2 and 17 give the
                    // vertical path [7, 12], islands at 0 and 3 give the horizontal path [1, 2],
                    // and adjacent islands give an empty path.
                    IslandCell(
                        index = index,
                        value = cell.value,
                        neighbors = neighbors,
                        islandNeighbors = islandNeighbors,
                        pathsTo = Array(Direction.DIRECTION_COUNT) { d ->
                            islandNeighbors[d]?.let { dest ->
                                val step = when (orientationOf(Direction.entries[d])) {
                                    // Horizontal neighbors are 1 index apart and vertical
                                    // neighbors are numCols indices apart. The same rule is used by
                                    // every "< numCols" test below.
                                    Orientation.HORIZONTAL -> 1
                                    Orientation.VERTICAL -> numCols
                                }
                                (min(index, dest) + step..max(index, dest) - step step step).toList()
                                    .toIntArray()
                            } ?: IntArray(0)
                        }
                    )
                }

                // For a bridge cell, neighbors holds the nearest island in each direction, not the
                // adjacent cell. applyBridge relies on this to find the two islands whose path
                // crosses the cell.
                false -> BridgeCell(
                    index = index,
                    value = cell.value,
                    neighbors = findNeighbors(index)
                )
            }
        }
    }

    /**
     * These lists are built after the first init block has swapped the cells. If they were
     * declared above it, they would collect the original cell objects and both lists would come
     * out empty.
     */
    private val islands = ArrayList(cells.filterIsInstance<IslandCell>())
    private val bridges = ArrayList(cells.filterIsInstance<BridgeCell>())

    /**
     * A component with fewer islands than this is a sub graph that does not cover the whole
     * puzzle.
     */
    private val islandCount: Int = islands.size
    /**
     * Counts bridges, so a double bridge counts as 2. Only applyBridge with updateGrid set changes
     * it; trial moves leave it alone.
     */
    @JvmField
    var bridgeCount: Int
    /**
     * This is half the sum of all island values, which is the number of bridges in a solved
     * puzzle. For example, islands of value 1, 2 and 3 give 6 / 2 = 3.
     */
    @JvmField
    val totalIslandBridges: Int

    init {
        // assign bridges and path conflict to island cells
        var bridgeEnds = 0
        for (island in islands) {
            for (direction in Direction.entries) {
                val orientation = orientationOf(direction)

                // bridges
                val neighborCellIndex = island.neighbors[direction.ordinal]
                if (neighborCellIndex != null) {
                    // Any adjacent cell that is an island fails this cast, so two islands directly
                    // next to each other make construction throw.
                    val otherCell = cells[neighborCellIndex] as? BridgeCell
                        ?: throw IllegalArgumentException("Island cell neighbors must be bridge cells.")
                    // A count is taken only when the adjacent bridge runs along this direction's
                    // axis. A vertical bridge passing the island's east side crosses there and
                    // does not end there.
                    if (otherCell.count > NONE && otherCell.orientation == orientation) {
                        island.setCountTo(direction, otherCell.count)
                        // Each bridge is counted once at each of its two islands, so a double
                        // bridge between two islands adds 4 here and gives bridgeCount 2.
                        bridgeEnds += otherCell.count
                    }
                }

                // path conflict
                val isPathConflict = island.pathTo(direction).any { bridgeIndex ->
                    val bridgeCell = cells[bridgeIndex] as? BridgeCell
                        ?: throw IllegalArgumentException("Cells on path must be bridge cells.")
                    // Empty path cells have a null orientation, so they never count as a conflict.
                    // Only a bridge of the crossing orientation does.
                    bridgeCell.orientation?.let { it != orientation } == true
                }
                island.setPathConflict(direction, isPathConflict)
            }
        }
        // An odd total would mean some bridge has only one island end, so construction fails with
        // IllegalArgumentException.
        require(bridgeEnds % 2 == 0)
        bridgeCount = bridgeEnds / 2

        val islandValues = islands.sumOf { it.value }
        require(islandValues % 2 == 0)
        totalIslandBridges = islandValues / 2

        // Called last, once bridgeCount and totalIslandBridges are assigned.
        updateProgress()
    }

    /**
     * Gets for each direction the index of the closest island cell, if any
     */
    private fun findNeighbors(origin: Int) = Array(Direction.DIRECTION_COUNT) { d ->
        val offset = PuzzleBoard.OFFSETS[d]
        // The walk starts at the adjacent cell and moves one offset at a time. It stops at the
        // first fixed cell, or at null past the border.
        var closestIndex = neighborIndex(origin, offset)
        // Because the walk stops at the first island, an island hidden behind another island is
        // never a neighbor. With numCols 5 and islands at 0 and 3, cell 1 gets 3 as its east
        // neighbor.
        while (closestIndex != null && !cells[closestIndex].fixedValue) {
            closestIndex = neighborIndex(closestIndex, offset)
        }
        closestIndex
    }

    fun findError(): Hint? {
        // All marks are cleared first. The three checks below then return on the first one that
        // fails, so only the islands of that check stay marked.
        cells.forEach { it.conflicting = false }
        // An island is overfull when its placed bridges exceed its value.
        val overflowBridgeIslands = islands.filter { it.currentBridges() > it.value }
        overflowBridgeIslands.forEach {
            it.conflicting = true
        }
        if (overflowBridgeIslands.isNotEmpty()) {
            return Hint(R.string.error_hint_too_many_bridges)
        }

        // A component that holds every island is never an error here, even when it is not
        // finished.
        val isolateGraph = getComponents().any { islandIndices ->
            // found isolate graph
            if (islandIndices.size < islandCount) {
                // A smaller component is an error only when none of its islands still has an open
                // direction that leads outside it.
                val hasOpenExit = islandIndices.any { index ->
                    val island = cells[index] as IslandCell
                    // getOpenDirections takes the neighbor's missing bridges into account, so a
                    // direction toward a full island is not open.
                    getOpenDirections(island).any { dir ->
                        !islandIndices.contains(island.bridgeTo(dir))
                    }
                }

                if (!hasOpenExit) {
                    islandIndices.forEach { cells[it].conflicting = true }
                    // Returning from any stops at the first closed component, so only that one is
                    // marked.
                    return@any true
                }
                false
            } else false
        }
        if (isolateGraph) {
            return Hint(R.string.error_hint_disconnected_sub_graph)
        }

        // For example, an island of value 4 whose only two neighbors are bridgeless islands of
        // value 1 can reach at most 1 + 1 = 2 bridges.
        val unfinishableIslands = islands.filter { island ->
            // not enough bridges possible
            island.value > maxBridgesPerDirection(island).sum()
        }
        unfinishableIslands.forEach {
            it.conflicting = true
        }
        if (unfinishableIslands.isNotEmpty()) {
            return Hint(R.string.error_hint_island_cannot_finish)
        }

        return null
    }

    /**
     * Gets the maximum number of bridges an island can have in each direction
     */
    private fun maxBridgesPerDirection(island: IslandCell) = IntArray(Direction.DIRECTION_COUNT).apply {
        // Directions without an island neighbor keep the 0 that IntArray starts with.
        for (d in Direction.entries) island.bridgeTo(d)?.let { neighbor ->
            val otherCell = cells[neighbor] as IslandCell
            // Each direction is capped at 2. The existing count plus what the neighbor's
            // missingBridges allows gives the limit, so count 1 with a neighbor
            // of value 1 gives 1, and count 0 with a neighbor of value 1 gives 1.
            this[d.ordinal] = min(MAX_BRIDGES_PER_DIRECTION, otherCell.missingBridges() + island.countTo(d))
        }
    }

    /**
     * Checks for each unfinished island whether leaving an empty direction empty forces all other directions
     * to their maximum and whether that leads to an error. With [bifurcate] a move that only leads to a
     * short dead end counts as well.
     */
    fun findHint(bifurcate: Boolean, asHint: Boolean): Any? {
        // Used only when asHint is false. Each entry is one bridge toward a direction that must
        // not stay empty.
        val possibleBridges = mutableSetOf<Bridge>()

        // Check for each island
        for (island in getUnfinishedIslands()) {
            val islandIndex = island.index
            val islandMissingBridges = island.missingBridges()
            val totalCurrentBridges = island.currentBridges()
            val maxBridgesPerDirection = maxBridgesPerDirection(island)

            // Check for every empty direction
            for (direction in Direction.entries) {
                island.bridgeTo(direction)?.let { directionIndex ->
                    val neighbor = cells[directionIndex] as IslandCell
                    // Only directions that have no bridge yet are tested as "left empty".
                    if (island.countTo(direction) != 0) return@let

                    // This is currentBridges plus missingBridges.
                    val connectionCount = totalCurrentBridges + islandMissingBridges
                    // This is the sum of the maxima of the three other directions. It also
                    // includes directions whose maximum is 0.
                    val sumOtherDirections = maxBridgesPerDirection.sumOtherDirections(direction)

                    // The other directions can only just take all bridges of the island
                    if (connectionCount == sumOtherDirections) {
                        // bridges filling every other direction to its maximum
                        val islandPositiveBridges =
                            mutableListOf<Bridge>()
                        // bridges restoring the current state
                        val islandNegativeBridges =
                            mutableListOf<Bridge>()
                        // For example, take an island of value 3 with no bridges whose other
                        // directions allow 2 and 1. The sums are equal, so the positive list sets
                        // those to 2 and 1 and the negative list sets them back to 0.
                        Direction.entries.filter { it != direction }.forEach otherDirections@{ other ->
                            val destinationIndex = island.bridgeTo(other)
                                ?: return@otherDirections
                            val filled = island.countTo(other)
                            val needed = maxBridgesPerDirection[other.ordinal]
                            // Directions that are already at their maximum need no trial bridge
                            // and no restore entry.
                            if (needed > filled) {
                                islandPositiveBridges.add(
                                    Bridge(
                                        islandIndex,
                                        destinationIndex,
                                        needed
                                    )
                                )
                                islandNegativeBridges.add(
                                    Bridge(
                                        islandIndex,
                                        destinationIndex,
                                        filled
                                    )
                                )
                            }
                        }

                        // applyAll passes updateGrid false, so bridgeCount and progress are not
                        // touched by the trial.
                        applyAll(islandPositiveBridges)
                        check(!hasError) { "Grid should not contain error" }
                        hasError = findError() != null

                        // We have to help the player if there is an error now
                        val hint = if (hasError) {
                            // An error means the tested direction cannot be left empty.
                            directionHint(bifurcate)
                        } else if (bifurcate) {
                            // But even if not, maybe it is not an "efficient" move (too much bridges)
                            val (proven, bridges) = probeIsland(islandIndex)

                            // With bifurcate set, a probe that stops on an overlap or error after
                            // at most 3 forced bridges also counts as a dead end for leaving the
                            // direction empty.
                            if (!proven && bridges <= 3) {
                                directionHint(bifurcate)
                            } else null
                        } else null

                        // revert changes to grid
                        applyAll(islandNegativeBridges)
                        hasError = findError() != null
                        // After the restore the grid must be free of errors again, or check
                        // throws.
                        check(!hasError) { "Grid should not contain error" }

                        if (hint != null) {
                            if (asHint) {
                                island.hinted = true
                                neighbor.hintTarget = true
                                return hint
                            } else {
                                // Mark the bridge instead of returning a hint
                                possibleBridges.add(Bridge(islandIndex, directionIndex, 1))
                            }
                        }
                    }
                }
            }
        }
        // When asHint is true and no hint was found, this returns null, not an empty list.
        return toBridgeList(possibleBridges).let { if (asHint || it.isEmpty()) null else it }
    }

    /**
     * Checks whether a bridge is forced to get a known bridge count since all other directions of the given
     * island cannot take enough bridges.
     */
    fun checkOverflow(asHint: Boolean): Any? {
        val bridges = mutableSetOf<Bridge>()

        // Check for each unfinished island
        for (island in islands) {
            // Skipping finished islands here matches getUnfinishedIslands.
            if (island.isFinished()) continue
            val maxDirections = maxBridgesPerDirection(island)

            // Check for every open direction
            for (direction in Direction.entries) {
                island.bridgeTo(direction)?.let outer@{ directionIndex ->
                    val neighbor = cells[directionIndex] as IslandCell

                    // If the other directions cannot take all bridges of this island,
                    // the remaining bridges of the current direction are forced
                    if (maxDirections[direction.ordinal] - island.countTo(direction) <= 0) return@outer
                    val maxOtherDir = maxDirections.sumOtherDirections(direction)
                    val placed = island.countTo(direction)
                    // For example, take value 4, other directions allowing 2 in total, and 0
                    // placed here: 2 more bridges are forced. Value 3 with 2 elsewhere and 1
                    // placed gives 0, so nothing is forced.
                    val requiredBridges = island.value - maxOtherDir - placed
                    if (requiredBridges <= 0) return@outer

                    // Hint
                    if (asHint) {
                        island.hinted = true
                        neighbor.hintTarget = true

                        // Counts the other directions that can take a bridge, to choose between
                        // singular and plural wording.
                        val otherDirectionCount = maxDirections.filterIndexed { index, max ->
                            index != direction.ordinal && max > 0
                        }.size
                        // Only 1 or 2 forced bridges map to a text. Any other count throws
                        // IllegalStateException.
                        val bridgesArg = when (requiredBridges) {
                            1 -> R.string.hint_arg_one_bridge
                            2 -> R.string.hint_arg_two_bridges
                            else -> throw IllegalStateException("Wrong number of bridges")
                        }
                        val directionsArg =
                            if (otherDirectionCount == 1) R.string.hint_arg_direction else R.string.hint_arg_directions

                        return Hint(R.string.hint_one_direction_overflow).apply {
                            addArg(bridgesArg)
                            addArg(directionsArg)
                        }
                    }

                    // Mark bridges down
                    bridges.add(Bridge(island.index, directionIndex, requiredBridges))
                }
            }
        }
        if (asHint) return null

        return toBridgeList(bridges).let { if (it.isEmpty()) null else it }
    }

    /**
     * Checks for unfinished islands with only one open direction left
     */
    fun checkSingleOption(asHint: Boolean): Any? {
        val bridges = mutableSetOf<Bridge>()

        for (island in getUnfinishedIslands()) {
            val open = getOpenDirections(island)
            // getOpenDirections is empty for missingBridges() == 0, so finished-looking islands
            // never pass here.
            if (open.size != 1) continue

            // Hint
            if (asHint) {
                island.hinted = true
                val current = island.currentBridges()
                val target = island.value
                val remaining = target - current
                // One of four texts is chosen: whether the island already has bridges, and whether
                // more than one bridge remains.
                val hint = if (current > 0) {
                    if (remaining > 1) R.string.hint_one_direction_two_remaining
                    else R.string.hint_one_direction_one_remaining
                } else {
                    if (remaining > 1) R.string.hint_one_direction_two
                    else R.string.hint_one_direction_one
                }
                return Hint(hint)
            }

            // Mark the possible bridges down
            val neighbor = requireNotNull(island.bridgeTo(open[0]))
            // As in checkOverflow, the count is the number of bridges still missing, not the
            // target count.
            val remaining = island.missingBridges()
            bridges.add(Bridge(island.index, neighbor, remaining))
        }

        return toBridgeList(bridges).let {
            if (asHint || it.isEmpty()) null else it
        }
    }

    /**
     * Checks for unfinished islands whose directions can all be filled to their maximum
     */
    fun checkFinishedIsland(asHint: Boolean): Any? {
        val bridges = mutableSetOf<Bridge>()

        for (island in getUnfinishedIslands()) {
            val maxBridges = maxBridgesPerDirection(island)
            // When the value equals the sum of all maxima, every open direction must be filled to
            // its maximum.
            if (island.value != maxBridges.sum()) continue

            // Hint
            if (asHint) {
                island.hinted = true
                val hint = Hint(R.string.hint_finished_island)
                val remaining = island.missingBridges()
                // The INT argument stores the size of intArgs before the add, which is exactly the
                // index that remaining gets on the next line. Swapping these two lines would point
                // the argument one place too far.
                hint.args.add(Pair(HintArgType.INT, hint.intArgs.size))
                hint.intArgs.add(remaining)
                return hint
            }

            // Mark the missing bridges down
            for (direction in getOpenDirections(island)) {
                val neighbor = island.bridgeTo(direction)
                val maxDirection = maxBridges[direction.ordinal]
                // For example, a maximum of 2 with 1 bridge placed records 1 more.
                val missing = maxDirection - island.countTo(direction)
                requireNotNull(neighbor)
                // A direction is open only when its maximum is above its current count, so the
                // maximum is at least 1.
                require(maxDirection > 0)
                if (missing > 0) {
                    bridges.add(Bridge(island.index, neighbor, missing))
                }
            }
        }

        return toBridgeList(bridges).let { if (asHint || it.isEmpty()) null else it }
    }

    /**
     * Checks for islands with one remaining bridge whether only one direction is valid for it.
     */
    fun checkForcedDirection(bifurcate: Boolean, asHint: Boolean): Any? {
        val bridges = mutableSetOf<Bridge>()

        for (island in getUnfinishedIslands()) {
            val islandIndex = island.index
            // Only islands with exactly one remaining bridge by missingBridges() are tested.
            if (island.missingBridges() != 1) continue
            val maxBridgesDir = maxBridgesPerDirection(island)

            val onePossible = mutableListOf<kotlin.Pair<Int, Int>>()

            for (direction in Direction.entries) {
                val dest = island.bridgeTo(direction) ?: continue
                val maxInDirection = maxBridgesDir[direction.ordinal]
                // Directions already at their maximum cannot take the one remaining bridge.
                if (island.countTo(direction) >= maxInDirection) continue

                // fillBridge false moves the count up by one (none to 1, or 1 to 2). withUpdate
                // false keeps bridgeCount and progress unchanged.
                toggleBridge(islandIndex, dest, fillBridge = false, withUpdate = false)
                check(!hasError) { "Grid should not contain error" }
                hasError = findError() != null
                if (!hasError) {
                    if (bifurcate) {
                        val (proven, bridgeCount) = probeIsland(islandIndex)
                        // Here a probe that runs out of moves, or places more than 3 bridges,
                        // keeps the direction as valid. This is the reverse of the dead end test
                        // in findHint.
                        if (proven || bridgeCount > 3) {
                            onePossible.add(Pair(islandIndex, dest))
                        }
                    } else {
                        onePossible.add(Pair(islandIndex, dest))
                    }
                }
                // fillBridge true steps back down: 1 returns to none and 2 returns to 1. This
                // undoes the toggle above.
                toggleBridge(islandIndex, dest, fillBridge = true, withUpdate = false)
                hasError = findError() != null
                check(!hasError) { "Grid should not contain error" }
            }

            // Hint
            if (onePossible.size == 1) {
                val (start, dest) = onePossible[0]
                if (asHint) {
                    (cells[start] as IslandCell).hinted = true
                    (cells[dest] as IslandCell).hintTarget = true
                    val onlyOnePath =
                        if (!bifurcate) Hint(R.string.hint_only_one_valid_direction).apply { addArg(R.string.hint_arg_one_bridge) }
                        else Hint(R.string.hint_only_one_valid_direction_chain).apply { addArg(R.string.hint_arg_one_bridge) }

                    return onlyOnePath
                } else {
                    bridges.add(Bridge(start, dest, 1))
                }
            }
        }

        return toBridgeList(bridges).let { if (asHint || it.isEmpty()) null else it }
    }

    /**
     * Checks whether connecting two neighboring sub graphs would create a closed sub graph,
     * so the other open direction has to be used
     */
    fun checkSubGraph(asHint: Boolean): Any? {
        val bridges = mutableSetOf<Bridge>()

        // Maps the single unfinished island of a component to that component's size. Components
        // with no unfinished island, or with several, are left out.
        val componentSizes = mutableMapOf<Int, Int>()
        getComponents().forEach { component ->
            val unfinished = component.filter { index -> val island = cells[index] as IslandCell
                island.isFinished().not()
            }
            if (unfinished.size == 1) componentSizes[unfinished[0]] = component.size
        }

        for (key in componentSizes.keys) {
            val island = cells[key] as IslandCell

            val missing = island.missingBridges()
            val open = getOpenDirections(island)
            // The island must lack at most 2 bridges and have exactly two open directions.
            if (missing <= 2 && open.size == 2) {
                for (d in Direction.entries) {
                    val dest = island.bridgeTo(d) ?: continue
                    if (componentSizes.keys.contains(dest).not()) continue
                    val neighbor = cells[dest] as IslandCell
                    val neighborMissing = neighbor.missingBridges()
                    // With equal missing counts, joining the two islands would finish both at once
                    // and close the merged component.
                    if (missing != neighborMissing) continue

                    val componentSize = componentSizes[key] ?: throw IllegalStateException("Missing sub-graph")
                    val destComponentSize = componentSizes[dest] ?: throw IllegalStateException("Missing sub-graph")
                    // For example, with two components of size 2 and islandCount 6, joining them
                    // gives a closed group of 4 < 6. So one bridge must go the other way.
                    if (componentSize + destComponentSize >= islandCount) continue

                    val remOpen = open.filter { rem -> rem != d }
                    val mustFill = island.bridgeTo(remOpen[0])
                        ?: throw IllegalStateException("Destination not found.")

                    if (asHint) {
                        val mustFillIsland = cells[mustFill] as IslandCell
                        island.hinted = true
                        mustFillIsland.hintTarget = true
                        return Hint(R.string.hint_prevent_sub_graph).apply { addArg(R.string.hint_arg_one_bridge) }
                    }

                    // Records one bridge toward the other open direction, not toward the tested
                    // neighbor.
                    bridges.add(Bridge(key, mustFill, 1))
                }
            }
        }

        return toBridgeList(bridges).let { if (asHint || it.isEmpty()) null else it }
    }

    /**
     * Checks whether an island without bridges must connect to a neighbor because its other neighbors
     * could only take all of its bridges.
     */
    fun checkNeighborIslands(asHint: Boolean): Any? {
        val bridges = mutableSetOf<Bridge>()

        for (island in getUnfinishedIslands()) {
            for (d in Direction.entries) {
                val dest = island.bridgeTo(d) ?: continue
                val neighbor = cells[dest] as IslandCell
                // Only islands with no bridges at all are tested, and only toward a neighbor that
                // is not finished.
                if (island.currentBridges() != 0 || neighbor.isFinished()) continue
                // Collects the island neighbors in the three other directions. Directions without
                // one are dropped.
                val neighbors = Direction.entries.filter { rem -> rem != d }.mapNotNull { other -> island.bridgeTo(other)?.let { cells[it] as IslandCell } }
                if (neighbors.isEmpty()) {
                    continue
                }

                // Each other neighbor must be finished, or bridgeless with a value of at most 2.
                if (neighbors.all { it.isFinished() || (it.currentBridges() == 0 && it.value <= 2) }.not()) {
                    continue
                }
                // If the other neighbors' missing bridges add up to exactly this island's value,
                // spending every bridge on them is ruled out. For example, value 2 against two
                // bridgeless value 1 neighbors gives 1 + 1 = 2, so one bridge goes toward d.
                if (island.value != neighbors.sumOf { it.missingBridges() }) {
                    continue
                }

                if (asHint) {
                    island.hinted = true
                    neighbor.hintTarget = true

                    // Counts the unfinished other neighbors, to choose between singular and plural
                    // wording.
                    val amount = neighbors.filterNot { it.isFinished() }.size
                    val islandsArg = when (amount) {
                        1 -> R.string.hint_arg_island
                        else -> R.string.hint_arg_islands
                    }

                    return Hint(R.string.hint_prevent_sub_graph_with_neighbors).apply {
                        addArg(R.string.hint_arg_one_bridge)
                        addArg(islandsArg)
                    }
                }

                bridges.add(Bridge(island.index, dest, 1))
            }
        }

        return toBridgeList(bridges).let { if (asHint || it.isEmpty()) null else it }
    }

    fun nextHint(): List<*>? {
        // Each check is called with asHint false, so it returns a list or null and the cast holds.
        // The first non-null list wins. The checks that place trial bridges come last, and
        // bifurcating runs only after the plain ones found nothing.
        return checkSingleOption(false) as List<*>?
            ?: checkFinishedIsland(false) as List<*>?
            ?: checkOverflow(false) as List<*>?
            ?: checkNeighborIslands(false) as List<*>?
            ?: checkSubGraph(false) as List<*>?
            ?: checkForcedDirection(false, false) as List<*>?
            ?: findHint(false, false) as List<*>?
            ?: checkForcedDirection(true, false) as List<*>?
            ?: findHint(true, false) as List<*>?
    }

    /**
     * Toggles the bridge between two islands to the next count (none -> 1 -> 2 -> none),
     * or the other way round (none -> 2 -> 1 -> none) if [fillBridge] is set.
     */
    fun toggleBridge(startIslandIndex: Int, destIslandIndex: Int, fillBridge: Boolean, withUpdate: Boolean) {
        val islandMin = min(startIslandIndex, destIslandIndex)
        val islandMax = max(startIslandIndex, destIslandIndex)
        val startIsland = cells[islandMin] as IslandCell
        // A gap smaller than numCols means both islands are in one row, so the bridge runs EAST
        // from the lower index; otherwise it runs SOUTH. With numCols 5, islands 2 and 4 give EAST
        // and islands 2 and 17 give SOUTH.
        val direction = if (islandMax - islandMin < numCols) Direction.EAST else Direction.SOUTH
        // The current count is always read at the lower-index island.
        val current = startIsland.countTo(direction)
        val count = when (current) {
            NONE -> if (fillBridge) 2 else 1
            1 -> if (fillBridge) 0 else 2
            2 -> if (fillBridge) 1 else 0
            else -> throw IllegalArgumentException("Wrong bridge value to toggle")
        }
        // The Bridge carries the new absolute count, which applyBridge writes to both ends.
        applyBridge(Bridge(startIslandIndex, destIslandIndex, count), withUpdate)
    }

    fun applyBridge(bridge: Bridge, updateGrid: Boolean) {
        val islandMin = bridge.low
        val startIsland = cells[islandMin] as IslandCell
        val islandMax = bridge.high
        val dstIsland = cells[islandMax] as IslandCell

        // Uses the same row test as toggleBridge: the lower index looks EAST or SOUTH, and the
        // upper index looks the opposite way.
        val directionStart = if (islandMax - islandMin < numCols) Direction.EAST else Direction.SOUTH
        val directionEnd = when (directionStart) {
            Direction.NORTH -> Direction.SOUTH
            Direction.EAST -> Direction.WEST
            Direction.SOUTH -> Direction.NORTH
            Direction.WEST -> Direction.EAST
        }
        // Both islands must see each other as nearest neighbors, or check throws
        // IllegalStateException.
        check(startIsland.bridgeTo(directionStart) == islandMax)
        check(dstIsland.bridgeTo(directionEnd) == islandMin)

        val current = startIsland.countTo(directionStart)

        // Adds the change in count. For example, going from 1 to 2 adds 1, and going from 2 to 0
        // subtracts 2.
        if (updateGrid) bridgeCount += bridge.count - current

        // Both ends are set, so the count seen from either island always matches.
        startIsland.setCountTo(directionStart, bridge.count)
        dstIsland.setCountTo(directionEnd, bridge.count)

        val path = startIsland.pathTo(directionStart)
        check(path.contentEquals(dstIsland.pathTo(directionEnd)))

        val orientation = orientationOf(directionStart)
        for (bridgeIndex in path) {
            val bridgeCell = cells[bridgeIndex] as BridgeCell
            // A nonzero count may be laid only on path cells that are empty or already hold the
            // same orientation.
            check(bridge.count <= 0 || bridgeCell.orientation == null || bridgeCell.orientation == orientation)

            bridgeCell.setBridge(bridge.count, orientation)
        }

        val orientationCross = when (orientation) {
            Orientation.HORIZONTAL -> Orientation.VERTICAL
            Orientation.VERTICAL -> Orientation.HORIZONTAL
        }

        val directionsCross = when (orientationCross) {
            Orientation.HORIZONTAL -> arrayOf(Direction.EAST, Direction.WEST)
            Orientation.VERTICAL -> arrayOf(Direction.NORTH, Direction.SOUTH)
        }

        // update the path conflicts of the islands crossing the changed path
        for (bridgeIndex in path) {
            val bridgeCell = cells[bridgeIndex] as BridgeCell
            // A path cell's neighbors are its nearest islands, so this finds the two islands whose
            // path crosses this cell. The first entry is the one in directionsCross[0] (EAST or
            // NORTH).
            val neighbors = directionsCross.mapNotNull { if (bridgeCell.neighbors[it.ordinal] != null) cells[bridgeCell.neighbors[it.ordinal]!!] as IslandCell else null as? IslandCell }

            // If either side has no island, no path crosses this cell.
            if (neighbors.size != 2) continue
            val start = neighbors[0]
            val end = neighbors[1]

            // The first island looks back along directionsCross[1] and the second along
            // directionsCross[0], so both read the same crossing path.
            val startPath = start.pathTo(directionsCross[1])
            val endPath = end.pathTo(directionsCross[0])
            check(startPath.contentEquals(endPath))

            var conflict = false
            for (i in startPath) {
                val pathCell = cells[i] as BridgeCell
                // The crossing path conflicts if any of its cells holds a bridge of the changed
                // orientation.
                if (pathCell.orientation == orientation) {
                    conflict = true
                    break
                }
            }

            start.setPathConflict(directionsCross[1], conflict)
            end.setPathConflict(directionsCross[0], conflict)
        }

        if (updateGrid) updateProgress()
    }

    /**
     * Bridges are applied in the given order with updateGrid false, as used for trial moves and
     * their restores.
     */
    fun applyAll(bridges: Collection<Bridge>) {
        bridges.forEach { applyBridge(it, false) }
    }

    fun getUnfinishedIslands() = ArrayList<IslandCell>(islands.filter { it.isFinished().not() })

    fun getOpenDirections(island: IslandCell): ArrayList<Direction> {
        // An island with no missing bridges has no open direction.
        if (island.missingBridges() == 0) return ArrayList()
        val maxBridges = maxBridgesPerDirection(island)
        val openDirections = ArrayList<Direction>()

        for (d in Direction.entries) {
            // A direction is open while its maximum is above its current count.
            if (maxBridges[d.ordinal] - island.countTo(d) > 0) openDirections.add(d)
        }

        return openDirections
    }

    /**
     * Each island falls into exactly one component. An island without bridges forms a component of
     * its own.
     */
    fun getComponents(): ArrayList<Set<Int>> {
        val components = ArrayList<Set<Int>>()
        val visited = mutableSetOf<Int>()
        for (i in cells.indices) {
            if (cells[i] !is IslandCell || visited.contains(i)) continue
            val comIslands = mutableSetOf<Int>()
            collectConnected(i, comIslands)
            visited.addAll(comIslands)
            components.add(comIslands)
        }
        return components
    }

    /**
     * This is a recursive depth-first walk over directions that hold at least one bridge. Its
     * depth can reach the number of islands in the component.
     */
    private fun collectConnected(index: Int, visited: MutableSet<Int>) {
        visited.add(index)
        val island = cells[index] as IslandCell
        for (d in Direction.entries) {
            val neighbor = if (island.countTo(d) > NONE) island.bridgeTo(d) else null
            if (neighbor != null && !visited.contains(neighbor)) {
                collectConnected(neighbor, visited)
            }
        }
    }

    /**
     * Repeatedly fills the forced bridges of the sub graph containing [islandIndex] as long as they do not
     * overlap and the grid stays free of errors, then restores the grid.
     * Returns whether the propagation ended without overlap or error and how many bridges were placed.
     */
    private fun probeIsland(islandIndex: Int): Pair<Boolean, Int> {
        // proven stays true only while forced bridges neither overlap nor cause an error. A final
        // value of true means propagation ran out of moves.
        var proven = true
        val restoringBridges = mutableSetOf<Bridge>()
        // Starts at 1 so that the loop runs at least once.
        var canPropagate = 1
        var bridgeCount = 0

        while (canPropagate > 0 && proven) {
            val comIslands = mutableSetOf<Int>()
            // The component is collected again each round, because bridges applied in the last
            // round can grow it.
            collectConnected(islandIndex, comIslands)
            val previousBridges = mutableSetOf<Bridge>()
            val forcedBridges = mutableSetOf<Bridge>()

            for (comIsleIndex in comIslands) {
                val comIsle = cells[comIsleIndex] as IslandCell
                val openDirections = getOpenDirections(comIsle)

                // An island with a single open direction must put all its missing bridges there.
                if (openDirections.size == 1) {
                    val direction = openDirections[0]

                    val possibleIslandIndex = comIsle.bridgeTo(direction)
                    val filledBridges = comIsle.countTo(direction)
                    val missingBridges = comIsle.missingBridges()

                    // The new count is the existing count plus missingBridges(), so all remaining
                    // bridges go to the single open direction.
                    forcedBridges.add(
                        Bridge(
                            comIsleIndex,
                            requireNotNull(possibleIslandIndex),
                            filledBridges + missingBridges
                        )
                    )
                    previousBridges.add(
                        Bridge(
                            comIsleIndex,
                            possibleIslandIndex,
                            filledBridges
                        )
                    )
                }
            }

            for (comIsleIndex in comIslands) {
                val comIsle = cells[comIsleIndex] as IslandCell
                val maxBridgesPerDirection = maxBridgesPerDirection(comIsle)
                val openDirections = getOpenDirections(comIsle)

                // The second pass handles islands whose value equals the sum of their maxima,
                // filling each open direction to its maximum. The maxima come from the grid before
                // this round's bridges are applied.
                if (comIsle.value != maxBridgesPerDirection.sum()) continue

                openDirections.forEach { direction ->
                    val nextIsle = comIsle.bridgeTo(direction)
                    val maxDirectionValue = maxBridgesPerDirection[direction.ordinal]
                    val filledBridges = comIsle.countTo(direction)
                    requireNotNull(nextIsle)
                    require(maxDirectionValue > 0)

                    if (filledBridges < maxDirectionValue) {
                        forcedBridges.add(
                            Bridge(
                                comIsleIndex,
                                nextIsle,
                                maxDirectionValue
                            )
                        )
                        previousBridges.add(
                            Bridge(
                                comIsleIndex,
                                nextIsle,
                                filledBridges
                            )
                        )
                    }
                }
            }

            canPropagate = forcedBridges.size
            // The total includes the forced bridges of a round that ends on an overlap, even
            // though they are not applied.
            bridgeCount += canPropagate
            val possible = forcedBridges.toList()
            var overlapping = false
            // Two forced bridges whose paths share a cell cannot both exist, so the propagation
            // stops as not proven.
            outer@ for (index in possible.indices) {
                for (i in index + 1 until possible.size) {
                    val bridgePath1 = pathCells(possible[index]).toSet()
                    val bridgePath2 = pathCells(possible[i]).toSet()
                    if (bridgePath1.intersect(bridgePath2).isNotEmpty()) {
                        overlapping = true
                        break@outer
                    }
                }
            }
            proven = overlapping.not()

            if (proven) {
                // Previous counts are recorded only for bridges that were actually applied.
                applyAll(possible)
                restoringBridges.addAll(previousBridges)

                check(!hasError) { "Grid should not contain error" }
                hasError = findError() != null
                // An error after applying ends the loop with proven false. An empty round ends it
                // with proven still true.
                proven = !hasError
            }
        }
        if (restoringBridges.size > 0) {
            // Restores the counts from before the probe, so the caller gets the grid back as it
            // was.
            applyAll(restoringBridges)
            hasError = findError() != null
        }

        // If the restored grid still has an error, this throws instead of returning.
        if (hasError) throw IllegalStateException("Check failed.")
        return Pair(proven, bridgeCount)
    }

    fun pathCells(bridge: Bridge): IntArray {
        // Requires a count of at least 1. The returned path excludes both islands and is taken
        // from the lower-index island.
        require(bridge.count > 0)
        val start = cells[bridge.low] as IslandCell
        val dest = cells[bridge.high] as IslandCell
        val direction = if (bridge.high - bridge.low < numCols) Direction.EAST else Direction.SOUTH

        return start.pathTo(direction)
    }

    companion object {
        private const val NONE = 0
        private const val MAX_BRIDGES_PER_DIRECTION = 2

        /**
         * Expands each bridge into count entries, so a count of 2 gives two identical HintBridge
         * items between low and high.
         */
        private fun toBridgeList(bridges: Set<Bridge>) = ArrayList(bridges.flatMap { bridge ->
            (1..bridge.count).map { HintBridge(false, bridge.low, bridge.high, 0, 0) }
        })

        /**
         * chain selects the wording used for the bifurcating search.
         */
        private fun directionHint(chain: Boolean): Hint {
            return if (chain) Hint(R.string.hint_cannot_block_direction_chain).apply { addArg(R.string.hint_arg_one_bridge) }
            else Hint(R.string.hint_cannot_block_direction).apply { addArg(R.string.hint_arg_one_bridge) }
        }

        /**
         * For example, maxima [2, 1, 0, 2] with the direction at index 1 give 2 + 0 + 2 = 4.
         */
        private fun IntArray.sumOtherDirections(direction: Direction) = this.filterIndexed { index, _ ->
            index != direction.ordinal
        }.sum()
    }
}
