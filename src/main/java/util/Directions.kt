/*
 * The when has no else branch, so it compiles only while it covers every Direction constant.
 */
package util

import puzzle.model.Direction
import puzzle.model.Orientation

/** The orientation of a bridge that leaves an island in [direction]. */
fun orientationOf(direction: Direction): Orientation = when (direction) {
    Direction.NORTH, Direction.SOUTH -> Orientation.VERTICAL
    Direction.EAST, Direction.WEST -> Orientation.HORIZONTAL
}
