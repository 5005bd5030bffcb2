package puzzle.model;

/**
 * One row, column or partition region of the board: the cells that belong together.
 */
public final class CellGroup {
    public final Cell[] cells;

    public CellGroup(Cell[] cells) {
        this.cells = cells;
    }
}
