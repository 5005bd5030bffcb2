/*
 * Builds a row-major grid of cells from a stored puzzle entity, answers neighbour lookups with the
 * four orthogonal offsets, and computes a completion percentage. The constructor copies the
 * entity's arrays, fills missing ones with defaults, creates one Cell per position, then gathers
 * the same Cell objects into rows, columns and, when a partition is given, numbered groups, each
 * wrapped in bn0. updateProgress treats the board as a HashiGrid: it refreshes error and island
 * counts, then derives progress from placed bridges against the total, and isSolved reads that
 * result.
 */
package puzzle.model;

import app.bridge.HashiGrid;

import app.db.PuzzleEntity;

import hint.Hint;

import com.google.android.gms.internal.ads.bn0;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;

public abstract class PuzzleBoard {
    public final int numRows;
    public final int numCols;
    public final int cellCount;
    public final Cell[] cells;
    /**
     * Ranges from 0 to 100; isSolved depends on it being exactly 100, which only updateProgress
     * sets.
     */
    public int progress;
    public int remainingIslands;
    /**
     * Each pair is (row change, column change), listed as up, right, down, left, the same order as
     * the Direction constants.
     */
    public static final List<Pair> OFFSETS =
            CollectionsKt.listOf(new Pair(-1, 0), new Pair(0, 1), new Pair(1, 0), new Pair(0, -1));

    static {
        // Further offset lists are built here but not kept.
        CollectionsKt.listOf(new Pair(-1, 0), new Pair(-1, 1), new Pair(0, 1), new Pair(1, 1),
                new Pair(1, 0), new Pair(1, -1), new Pair(0, -1), new Pair(-1, -1));
        CollectionsKt.listOf(new Pair(-1, 1), new Pair(0, 1), new Pair(1, 1), new Pair(1, 0));
    }

    /**
     * Returns the index of the cell shifted by the given offset, or null if it lies outside the board.
     */
    public final Integer neighborIndex(int index, Pair offset) {
        // The first pair component is the row shift and the second the column shift; both must be
        // Number instances or the cast throws.
        int dRow = ((Number) offset.getFirst()).intValue();
        int dCol = ((Number) offset.getSecond()).intValue();
        // Cells are stored row by row with numCols as the row length, so the column is index %
        // numCols. The column is checked first so that a step off the left or right edge cannot
        // wrap into the previous or next row. The range check below catches steps above the first
        // row or below the last.
        int col = index % this.numCols;
        int newCol = col + dCol;
        if (newCol < 0 || newCol >= this.numCols) {
            return null;
        }
        // With numRows 3 and numCols 4 (12 cells), index 7 is row 1, column 3. Offset (1, 0) gives
        // 11. Offset (0, 1) gives column 4, so it returns null instead of landing on 8.
        int neighborIndex = index + dRow * this.numCols + dCol;
        if (neighborIndex < 0 || neighborIndex >= this.cellCount) {
            return null;
        }
        return neighborIndex;
    }

    /**
     * Missing values, shades or masks default to 0 or false for every cell. Any array that is
     * given must hold at least numRows * numCols entries, or building the cells throws
     * ArrayIndexOutOfBoundsException.
     */
    public PuzzleBoard(PuzzleEntity puzzleEntity) {
        this.numRows = puzzleEntity.numRows;
        this.numCols = puzzleEntity.numCols;
        // Both dimensions come from the entity, so every per-cell array below must be indexed from
        // 0 to numRows * numCols - 1.
        this.cellCount = puzzleEntity.numRows * puzzleEntity.numCols;
        int[][] clueHeaders = puzzleEntity.headers;
        if (clueHeaders != null) {
            int length = clueHeaders.length;
            ArrayList copy = new ArrayList(length);
            for (int[] array : clueHeaders) {
                copy.add(array.clone());
            }
            int[][] clueHeadersCopy = (int[][]) copy.toArray(new int[0][]);
        }
        int[] partition = puzzleEntity.partition;
        if (partition != null) {
            int[] partitionCopy = partition.clone();
        }
        int[] values = puzzleEntity.values;
        // Each array is cloned before use, so the board reads a private copy instead of the
        // entity's own array.
        int[] valuesCopy = values != null ? values.clone() : null;
        if (valuesCopy == null) {
            int cellCount = this.cellCount;
            valuesCopy = new int[cellCount];
            for (int i = 0; i < cellCount; i++) {
                valuesCopy[i] = 0;
            }
        }
        boolean[] fixedValuesMask = puzzleEntity.fixedValuesMask;
        boolean[] fixedValuesMaskCopy = fixedValuesMask != null ? fixedValuesMask.clone() : null;
        if (fixedValuesMaskCopy == null) {
            int cellCount = this.cellCount;
            fixedValuesMaskCopy = new boolean[cellCount];
            for (int i = 0; i < cellCount; i++) {
                fixedValuesMaskCopy[i] = false;
            }
        }
        int[] shades = puzzleEntity.shades;
        int[] shadesCopy = shades != null ? shades.clone() : null;
        if (shadesCopy == null) {
            int cellCount = this.cellCount;
            shadesCopy = new int[cellCount];
            for (int i = 0; i < cellCount; i++) {
                shadesCopy[i] = 0;
            }
        }
        boolean[] fixedShadesMask = puzzleEntity.fixedShadesMask;
        boolean[] fixedShadesMaskCopy = fixedShadesMask != null ? fixedShadesMask.clone() : null;
        if (fixedShadesMaskCopy == null) {
            int cellCount = this.cellCount;
            fixedShadesMaskCopy = new boolean[cellCount];
            for (int i = 0; i < cellCount; i++) {
                fixedShadesMaskCopy[i] = false;
            }
        }
        int cellCount = this.cellCount;
        // Cell index matches array position, so cells[i].index == i for every i.
        Cell[] cellArray = new Cell[cellCount];
        for (int index = 0; index < cellCount; index++) {
            cellArray[index] = new Cell(index, valuesCopy[index], fixedValuesMaskCopy[index], fixedShadesMaskCopy[index]);
        }
        this.cells = cellArray;
        // There are numRows rows and each holds numCols cells, the same layout neighborIndex assumes.
        int rowCount = this.numRows;
        // Row r collects indices numCols * r up to numCols * r + numCols - 1; with numCols 4, row
        // 1 holds cells 4, 5, 6 and 7.
        bn0[] boardRows = new bn0[rowCount];
        for (int rowIdx = 0; rowIdx < rowCount; rowIdx++) {
            int columnCount = this.numCols;
            Cell[] cellArrayRow = new Cell[columnCount];
            for (int columnIdx = 0; columnIdx < columnCount; columnIdx++) {
                // The row arrays hold the same Cell objects as cells, so a change made through a
                // row is seen everywhere the cell is reached.
                cellArrayRow[columnIdx] = this.cells[this.numCols * rowIdx + columnIdx];
            }
            boardRows[rowIdx] = new bn0(cellArrayRow);
        }
        int columnCount = this.numCols;
        bn0[] boardColumns = new bn0[columnCount];
        for (int columnIdx = 0; columnIdx < columnCount; columnIdx++) {
            // Column c collects every numCols-th cell starting at c; with numCols 4 and 3 rows,
            // column 2 holds cells 2, 6 and 10.
            Cell[] cellArrayColumn = new Cell[rowCount];
            for (int rowIdx = 0; rowIdx < rowCount; rowIdx++) {
                cellArrayColumn[rowIdx] = this.cells[this.numCols * rowIdx + columnIdx];
            }
            boardColumns[columnIdx] = new bn0(cellArrayColumn);
        }
        // A partition gives each cell a group number, one entry per cell in index order.
        if (partition != null) {
            if (!(partition.length == this.cellCount)) {
                throw new IllegalArgumentException("Wrong partition size");
            }
            Integer maxPartitionIndex;
            if (partition.length == 0) {
                maxPartitionIndex = null;
            } else {
                // A linear scan finds the largest group number, which sets how many groups are
                // allocated.
                int max = partition[0];
                for (int i = 1; i <= partition.length - 1; i++) {
                    if (max < partition[i]) {
                        max = partition[i];
                    }
                }
                maxPartitionIndex = max;
            }
            // Groups are numbered from 0 to the maximum, so a negative entry makes the add below
            // throw ArrayIndexOutOfBoundsException, and a number with no cells yields an empty
            // group.
            int partitionCount = maxPartitionIndex.intValue() + 1;
            List[] cellsByPartition = new List[partitionCount];
            for (int group = 0; group < partitionCount; group++) {
                cellsByPartition[group] = new ArrayList();
            }
            int index = 0;
            // Cells join their group in index order; for partition [0, 0, 1, 2, 2, 1] the maximum
            // is 2, giving groups {0, 1}, {2, 5} and {3, 4}.
            for (int partitionIndex : partition) {
                cellsByPartition[partitionIndex].add(this.cells[index]);
                index++;
            }
            bn0[] partitionGroups = new bn0[partitionCount];
            for (int group = 0; group < partitionCount; group++) {
                Cell[] partitionCells = (Cell[]) cellsByPartition[group].toArray(new Cell[0]);
                partitionGroups[group] = new bn0(partitionCells);
            }
        }
    }

    public final boolean isSolved() {
        return this.progress == 100;
    }

    /**
     * Sets progress from the share of placed bridges; 100 only when complete and free of conflicting cells.
     */
    public final void updateProgress() {
        int newProgress;
        // The cast means updateProgress may only be called on a HashiGrid; any other subclass gets
        // a ClassCastException.
        HashiGrid hashiGrid = (HashiGrid) this;
        Hint error = hashiGrid.findError();
        // The error flag and remaining island count are refreshed on every call, before progress
        // is computed, whatever the bridge count.
        hashiGrid.hasError = error != null;
        hashiGrid.remainingIslands = hashiGrid.getUnfinishedIslands().size();
        // No bridges at all always means 0, even when totalIslandBridges is also 0.
        if (hashiGrid.bridgeCount == 0) {
            newProgress = 0;
        } else {
            int bridgeCount = hashiGrid.bridgeCount;
            int totalIslandBridges = hashiGrid.totalIslandBridges;
            // Only an exact match between placed and required bridges can reach 100; a single
            // conflicting cell holds it at 99.
            if (bridgeCount == totalIslandBridges) {
                boolean hasConflicting = false;
                Cell[] gridCells = hashiGrid.cells;
                int i = 0;
                // The scan stops at the first conflicting cell, since one is enough to decide.
                while (true) {
                    if (i >= gridCells.length) {
                        break;
                    } else if (gridCells[i].conflicting) {
                        hasConflicting = true;
                        break;
                    } else {
                        i++;
                    }
                }
                if (hasConflicting) {
                    newProgress = 99;
                } else if (!hasConflicting) {
                    newProgress = 100;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                // Rounding can reach 0 or 100 at the extremes, so the result is clamped to 1
                // through 99: 7 of 20 gives 35, 1 of 300 rounds to 0 and becomes 1, 299 of 300
                // rounds to 100 and becomes 99, and 25 of 20 gives 125 and becomes 99.
                int progress = MathKt.roundToInt((float) bridgeCount / totalIslandBridges * 100);
                newProgress = Math.min(99, Math.max(1, progress));
            }
        }
        this.progress = newProgress;
    }
}
