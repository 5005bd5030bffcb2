/*
 * Lists the four compass directions and how many there are.
 */
package puzzle.model;

public enum Direction {
    NORTH, EAST, SOUTH, WEST;

    public static final int DIRECTION_COUNT = Direction.values().length;
}
