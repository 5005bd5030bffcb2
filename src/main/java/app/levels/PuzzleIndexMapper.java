/*
 * Translates between adapter positions and the puzzleIndex values used as long item ids, both read
 * from the adapter's current puzzles list.
 */
package app.levels;

import app.db.PuzzleSummary;

import java.util.List;

public final class PuzzleIndexMapper {
    public final LevelAdapter adapter;
    public final int viewType;

    public PuzzleIndexMapper(LevelAdapter adapter) {
        viewType = 1;
        this.adapter = adapter;
    }

    public Long getItemId(int position) {
        int id = ((PuzzleSummary) adapter.puzzles.get(position)).puzzleIndex;
        return Long.valueOf(id);
    }

    /**
     * Linear scan that returns the first position whose puzzleIndex equals the id, or -1 if none
     * does. The value must be a Number.
     */
    public int indexOfId(Object value) {
        long id = ((Number) value).longValue();
        List<PuzzleSummary> puzzles = adapter.puzzles;

        int index = 0;
        for (PuzzleSummary summary : puzzles) {
            if (summary.puzzleIndex == id) return index;
            index++;
        }
        return -1;
    }
}
