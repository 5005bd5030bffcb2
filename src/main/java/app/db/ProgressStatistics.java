/*
 * Holds one unchangeable row of per-level puzzle counts, as built by CursorQuery kind 5, and
 * compares by value over all four fields.
 */
package app.db;

import app.puzzle.Difficulty;

public final class ProgressStatistics {
    public final Difficulty level;
    public final int numPuzzles;
    public final int numStarted;
    public final int numFinished;

    public ProgressStatistics(Difficulty level, int numPuzzles, int numStarted, int numFinished) {
        this.level = level;
        this.numPuzzles = numPuzzles;
        this.numStarted = numStarted;
        this.numFinished = numFinished;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ProgressStatistics)) {
            return false;
        } else {
            ProgressStatistics stats = (ProgressStatistics) other;
            // level is compared by reference, so two instances match only when they hold the same
            // Difficulty object.
            if (this.level != stats.level) {
                return false;
            } else if (this.numPuzzles != stats.numPuzzles) {
                return false;
            } else if (this.numStarted != stats.numStarted) {
                return false;
            } else {
                return this.numFinished == stats.numFinished;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException if level is null. For example, with a level hash h and
        // counts 10, 4 and 2, the result is h*29791 + 9736, wrapping on int overflow.
        int result = this.level.hashCode();
        result = ((result * 31 + this.numPuzzles) * 31 + this.numStarted) * 31 + this.numFinished;
        return result;
    }

    @Override
    public final String toString() {
        return "ProgressStatistics(level=" + this.level + ", numPuzzles=" + this.numPuzzles + ", numStarted=" + this.numStarted + ", numFinished=" + this.numFinished + ')';
    }
}
