/*
 * Packs a bridge's count and direction into the single cell value and reads them back. count and
 * orientation decode the value, and setBridge encodes it.
 */
package app.bridge

import puzzle.model.Cell
import puzzle.model.Orientation

/**
 * A cell between islands, which a bridge may cross. [neighbors] holds the closest island in each
 * direction. The bridge is kept in the cell's value, as the board saves it: 0 empty, 1 or 2
 * horizontal bridges, 3 or 4 for one or two vertical bridges.
 */
class BridgeCell(index: Int, value: Int, val neighbors: Array<Int?>) : Cell(index, value, false, false) {

    /**
     * Example: value 4 gives count 2, and value 1 gives count 1.
     */
    val count: Int
        get() = if (value > 2) value - 2 else value

    val orientation: Orientation?
        get() = when (value) {
            0 -> null
            1, 2 -> Orientation.HORIZONTAL
            else -> Orientation.VERTICAL
        }

    fun setBridge(count: Int, orientation: Orientation) {
        // Example: two vertical bridges store 4. Count 0 stores 0 whatever the orientation, so an
        // emptied cell reads back as a null orientation.
        value = if (count == 0 || orientation == Orientation.HORIZONTAL) count else count + 2
    }
}
