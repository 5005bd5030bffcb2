/*
 * Holds the two values, horizontal and vertical.
 */
package puzzle.model;

public enum Orientation {
    HORIZONTAL, VERTICAL
}
