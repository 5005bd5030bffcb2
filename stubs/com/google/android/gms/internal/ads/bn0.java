// Stand-in for a Mobile Ads SDK class (not served) that PuzzleBoard names: here one region's cells.
package com.google.android.gms.internal.ads;

import puzzle.model.Cell;

/**
 * One row, column or partition region of the board: the cells that belong together. PuzzleBoard
 * names it by this recovered name.
 */
public final class bn0 {
    public final Cell[] cells;

    public bn0(Cell[] cells) {
        this.cells = cells;
    }
}
