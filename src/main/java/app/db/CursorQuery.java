/*
 * Runs one Room query, chosen by kind, against the PuzzleDao's database and maps the cursor to a
 * result. call() routes kinds 0 to 3 to queryInteger, which returns the first column of the first
 * row. Kind 4 reads one full PuzzleEntity, looking columns up by name. Kinds 5, 6 and any other
 * value go to queryPuzzleList, which reads columns by position to build a list of
 * ProgressStatistics or PuzzleSummary. The statement field is shared by every call on the same
 * object: kinds 0, 1, 2 and 4 release it at the end of each run, while kinds 3, 5, 6 and 7 release
 * it only in finalize().
 */
package app.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import app.puzzle.Difficulty;

public final class CursorQuery implements Callable {
    /**
     * Read by call(), by both query helpers and by finalize(), so one value decides both the
     * result shape and where release() happens.
     */
    public final int kind;
    public final PuzzleDao dao;
    /**
     * Parameters are never bound in this class, so the statement must arrive ready to run.
     */
    public final RoomSQLiteQuery statement;

    public CursorQuery(PuzzleDao dao, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Reads column 0 of the first row only. Kind 0 returns null when there is no row or the value
     * is NULL. The other kinds return 0 when there is no row. Kinds 0 to 2 call release() on the
     * statement after every run. Kind 3 reaches the default branch and leaves that to finalize.
     */
    public final Integer queryInteger() {
        RoomDatabase roomDatabase = dao.database;
        // This local refers to the same statement as the field, so release() below acts on the
        // shared statement.
        RoomSQLiteQuery statement = this.statement;
        switch (kind) {
            case 0:
                Integer result;
                // The false argument asks DBUtil not to copy the cursor into memory, and null
                // passes no cancellation signal.
                Cursor cursor = DBUtil.query(roomDatabase, statement, false, null);
                try {
                    // For example, a first row whose column 0 holds 7 gives 7. An empty result or
                    // a NULL in that column gives null, so callers can tell a missing value from
                    // zero.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        result = cursor.getInt(0);
                    } else {
                        result = null;
                    }
                    return result;

                } finally {
                    cursor.close();
                    // This runs after close on every exit path, including exceptions. finalize
                    // does not call release() for kinds 0 to 2, so this is their only call.
                    statement.release();
                }

            case 1:
                Cursor cursor1 = DBUtil.query(roomDatabase, statement, false, null);
                try {
                    int value;
                    // Kinds 1 and 2 have no isNull check, and an empty result gives 0, which
                    // cannot be told apart from a stored 0.
                    if (cursor1.moveToFirst()) {
                        value = cursor1.getInt(0);

                    } else {
                        value = 0;
                    }
                    return value;

                } finally {
                    cursor1.close();
                    statement.release();
                }
            case 2:
                Cursor cursor2 = DBUtil.query(roomDatabase, statement, false, null);
                try {
                    int value;
                    if (cursor2.moveToFirst()) {
                        value = cursor2.getInt(0);

                    } else {
                        value = 0;
                    }
                    return value;
                } finally {
                    cursor2.close();
                    statement.release();
                }
            default:
                // The query is released in finalize() for this kind.
                Cursor cursor3 = DBUtil.query(roomDatabase, statement, false, null);
                try {
                    int value;
                    if (cursor3.moveToFirst()) {
                        // The mapping matches kinds 1 and 2; only the cleanup in finally differs.
                        value = cursor3.getInt(0);
                    } else {
                        value = 0;
                    }
                    return value;
                } finally {
                    cursor3.close();
                }
        }
    }

    /**
     * Columns are read by position, so the SELECT must list them in the order read below. No
     * branch here calls release() on the statement; finalize does that for kinds 5, 6 and 7.
     */
    public final ArrayList queryPuzzleList() {
        RoomDatabase roomDatabase = dao.database;
        RoomSQLiteQuery statement = this.statement;
        switch (kind) {
            case 5: {
                Cursor cursor = DBUtil.query(roomDatabase, statement, false, null);
                ArrayList list;
                try {
                    // getCount() presizes the list. An empty result still returns an empty list,
                    // never null.
                    list = new ArrayList(cursor.getCount());

                    // The cursor starts before the first row, so moveToNext() visits every row
                    // once, in the order the query returns them.
                    while (cursor.moveToNext()) {
                        Integer levelOrdinal;
                        if (cursor.isNull(0)) {
                            levelOrdinal = null;
                        } else {
                            levelOrdinal = cursor.getInt(0);
                        }
                        Difficulty level;
                        // If the column is NULL, or holds a value that names no level, the
                        // whole list is abandoned with IllegalStateException. The finally block
                        // still closes the cursor.
                        level = Converters.toDifficulty(levelOrdinal);
                        if (level == null) {
                            throw new IllegalStateException("Expected non-null com.example.grid_puzzle.shared.model.level.DifficultyLevel, but it was null.");
                        }

                        int numPuzzles;
                        // Columns 1 to 3 are read without NULL checks, in the order the
                        // ProgressStatistics constructor takes them.
                        numPuzzles = cursor.getInt(1);
                        int numStarted;
                        numStarted = cursor.getInt(2);
                        int numFinished;
                        numFinished = cursor.getInt(3);
                        list.add(new ProgressStatistics(level, numPuzzles, numStarted, numFinished));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
            case 6: {
                // The kind 6 and default branches contain the same eight-column mapping into
                // PuzzleSummary, so a change to the column layout must be made in both.
                Cursor cursor = DBUtil.query(roomDatabase, statement, false, null);
                ArrayList list;
                try {
                    list = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        Integer levelOrdinal;
                        if (cursor.isNull(0)) {
                            levelOrdinal = null;
                        } else {
                            levelOrdinal = cursor.getInt(0);
                        }
                        Difficulty level;
                        level = Converters.toDifficulty(levelOrdinal);
                        if (level == null) {
                            throw new IllegalStateException("Expected non-null com.example.grid_puzzle.shared.model.level.DifficultyLevel, but it was null.");
                        }

                        int pack;
                        // Columns 1 to 4 are plain ints with no NULL check, while columns 5 to 7
                        // keep NULL as null.
                        pack = cursor.getInt(1);
                        int puzzleIndex;
                        puzzleIndex = cursor.getInt(2);
                        int numRows;
                        numRows = cursor.getInt(3);
                        int numCols;
                        numCols = cursor.getInt(4);
                        Number lastPlayed;
                        if (cursor.isNull(5)) {
                            lastPlayed = null;
                        } else {
                            lastPlayed = cursor.getLong(5);
                        }

                        Date lastPlayedDate;
                        // A stored 0 and a NULL differ here: 0 becomes new Date(0), the epoch,
                        // while NULL gives a null Date.
                        if (lastPlayed != null) {
                            long timestamp = lastPlayed.longValue();
                            lastPlayedDate = new Date(timestamp);
                        } else {
                            lastPlayedDate = null;
                        }

                        Long timePlayed;
                        // timePlayed and progress stay boxed, so NULL survives as null rather than
                        // becoming a number.
                        if (cursor.isNull(6)) {
                            timePlayed = null;
                        } else {
                            timePlayed = cursor.getLong(6);
                        }
                        Integer progress;
                        if (cursor.isNull(7)) {
                            progress = null;
                        } else {
                            progress = cursor.getInt(7);
                        }

                        list.add(new PuzzleSummary(level, pack, puzzleIndex, numRows, numCols, lastPlayedDate, timePlayed, progress));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
            default: {
                // Reached by kind 7 and by any kind outside 0 to 6, since call() sends all of
                // those here.
                Cursor cursor = DBUtil.query(roomDatabase, statement, false, null);
                ArrayList list;
                try {
                    list = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        Integer levelOrdinal;
                        if (cursor.isNull(0)) {
                            levelOrdinal = null;
                        } else {
                            levelOrdinal = cursor.getInt(0);
                        }
                        Difficulty level;
                        level = Converters.toDifficulty(levelOrdinal);
                        if (level == null) {
                            throw new IllegalStateException("Expected non-null com.example.grid_puzzle.shared.model.level.DifficultyLevel, but it was null.");
                        }

                        int pack;
                        pack = cursor.getInt(1);
                        int puzzleIndex;
                        puzzleIndex = cursor.getInt(2);
                        int numRows;
                        numRows = cursor.getInt(3);
                        int numCols;
                        numCols = cursor.getInt(4);
                        Number lastPlayed;
                        if (cursor.isNull(5)) {
                            lastPlayed = null;
                        } else {
                            lastPlayed = cursor.getLong(5);
                        }

                        Date lastPlayedDate;
                        // The same NULL-versus-epoch rule as kind 6 applies to column 5.
                        if (lastPlayed != null) {
                            long timestamp = lastPlayed.longValue();
                            lastPlayedDate = new Date(timestamp);
                        } else {
                            lastPlayedDate = null;
                        }

                        Long timePlayed;
                        if (cursor.isNull(6)) {
                            timePlayed = null;
                        } else {
                            timePlayed = cursor.getLong(6);
                        }

                        Integer progress;
                        if (cursor.isNull(7)) {
                            progress = null;
                        } else {
                            progress = cursor.getInt(7);
                        }

                        list.add(new PuzzleSummary(level, pack, puzzleIndex, numRows, numCols, lastPlayedDate, timePlayed, progress));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
        }
    }

    @Override
    public final Object call() {
        // Kinds 0 to 3 reach queryInteger, which switches on the same kind. Kind 3 lands in its
        // default branch, the one that skips release().
        switch (kind) {
            case 0: {
                return queryInteger();
            }
            case 1: {
                return queryInteger();
            }
            case 2: {
                return queryInteger();
            }
            case 3: {
                return queryInteger();
            }
            case 4: {
                RoomDatabase roomDatabase = dao.database;
                RoomSQLiteQuery statement = this.statement;
                Cursor cursor = DBUtil.query(roomDatabase, statement, false, null);
                // Stays null when the query returns no row, so call() returns null instead of
                // throwing.
                Object result = null;
                try {
                    // Looking indexes up by name makes this branch independent of the SELECT's
                    // column order, unlike queryPuzzleList. getColumnIndexOrThrow throws if any of
                    // these 19 columns is absent, before any row is read.
                    int levelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "level");
                    int packIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pack");
                    int puzzleIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "puzzleIndex");
                    int numRowsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "numRows");
                    int numColsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "numCols");
                    int lastPlayedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastPlayed");
                    int timePlayedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timePlayed");
                    int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    int historyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "history");
                    int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                    int valuesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "values");
                    int fixedValuesMaskIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fixedValuesMask");
                    int shadesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shades");
                    int fixedShadesMaskIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fixedShadesMask");
                    int headersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "headers");
                    int partitionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "partition");
                    int compartmentValuesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "compartmentValues");
                    int betweenCellValuesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "betweenCellValues");
                    int activeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active");
                    // Only the first row is mapped, and any further rows are ignored.
                    if (cursor.moveToFirst()) {
                        String history;
                        Integer levelOrdinal;
                        if (cursor.isNull(levelIndex)) {
                            levelOrdinal = null;
                        } else {
                            levelOrdinal = cursor.getInt(levelIndex);
                        }
                        Difficulty level;
                        level = Converters.toDifficulty(levelOrdinal);
                        // A NULL or unmapped level aborts with IllegalStateException. The finally
                        // block still closes the cursor and calls release().
                        if (level == null) {
                            throw new IllegalStateException("Expected non-null com.example.grid_puzzle.shared.model.level.DifficultyLevel, but it was null.");
                        }

                        int pack;
                        pack = cursor.getInt(packIndex);
                        int puzzleIndex;
                        puzzleIndex = cursor.getInt(puzzleIndexIndex);
                        int numRows;
                        numRows = cursor.getInt(numRowsIndex);
                        int numCols;
                        numCols = cursor.getInt(numColsIndex);
                        Number lastPlayedMillis;
                        if (cursor.isNull(lastPlayedIndex)) {
                            lastPlayedMillis = null;
                        } else {
                            lastPlayedMillis = cursor.getLong(lastPlayedIndex);
                        }
                        Date lastPlayed;
                        if (lastPlayedMillis != null) {
                            long timestamp = lastPlayedMillis.longValue();
                            lastPlayed = new Date(timestamp);
                        } else {
                            lastPlayed = null;
                        }

                        Long timePlayedLong;
                        if (cursor.isNull(timePlayedIndex)) {
                            timePlayedLong = null;
                        } else {
                            timePlayedLong = cursor.getLong(timePlayedIndex);
                        }

                        Integer progressInt;
                        if (cursor.isNull(progressIndex)) {
                            progressInt = null;
                        } else {
                            progressInt = cursor.getInt(progressIndex);
                        }

                        // history is passed on as the raw string. The remaining text columns go
                        // through the Converters parsers, and a NULL column reaches them as null.
                        if (cursor.isNull(historyIndex)) {
                            history = null;
                        } else {
                            history = cursor.getString(historyIndex);

                        }
                        String notesString;
                        if (cursor.isNull(notesIndex)) {
                            notesString = null;
                        } else {
                            notesString = cursor.getString(notesIndex);

                        }
                        // Notes become a two-dimensional boolean array, the two masks
                        // one-dimensional boolean arrays, headers a two-dimensional int array and
                        // the other grids int arrays. How null or malformed text converts is up to
                        // Converters.
                        boolean[][] notes = Converters.toBooleanArrays(notesString);

                        String valuesString;
                        if (cursor.isNull(valuesIndex)) {
                            valuesString = null;
                        } else {
                            valuesString = cursor.getString(valuesIndex);

                        }
                        int[] values = Converters.toIntArray(valuesString);

                        String fixedValuesMaskString;
                        if (cursor.isNull(fixedValuesMaskIndex)) {
                            fixedValuesMaskString = null;
                        } else {
                            fixedValuesMaskString = cursor.getString(fixedValuesMaskIndex);
                        }
                        boolean[] fixedValuesMask = Converters.toBooleanArray(fixedValuesMaskString);

                        String shadesString;
                        if (cursor.isNull(shadesIndex)) {
                            shadesString = null;
                        } else {
                            shadesString = cursor.getString(shadesIndex);

                        }
                        int[] shades = Converters.toIntArray(shadesString);

                        String fixedShadesMaskString;
                        if (cursor.isNull(fixedShadesMaskIndex)) {
                            fixedShadesMaskString = null;
                        } else {
                            fixedShadesMaskString = cursor.getString(fixedShadesMaskIndex);

                        }
                        boolean[] fixedShadesMask = Converters.toBooleanArray(fixedShadesMaskString);

                        String headersString;
                        if (cursor.isNull(headersIndex)) {
                            headersString = null;
                        } else {
                            headersString = cursor.getString(headersIndex);
                        }
                        int[][] headers = Converters.toIntArrays(headersString);

                        String partitionString;
                        if (cursor.isNull(partitionIndex)) {
                            partitionString = null;
                        } else {
                            partitionString = cursor.getString(partitionIndex);

                        }
                        int[] partition = Converters.toIntArray(partitionString);

                        String compartmentValuesString;
                        if (cursor.isNull(compartmentValuesIndex)) {
                            compartmentValuesString = null;
                        } else {
                            compartmentValuesString = cursor.getString(compartmentValuesIndex);

                        }
                        int[] compartmentValues = Converters.toIntArray(compartmentValuesString);

                        String betweenCellValuesString;
                        if (cursor.isNull(betweenCellValuesIndex)) {
                            betweenCellValuesString = null;
                        } else {
                            betweenCellValuesString = cursor.getString(betweenCellValuesIndex);


                        }
                        int[] betweenCellValues = Converters.toIntArray(betweenCellValuesString);

                        // There is no NULL check, and any nonzero value means true: 1 or 2 give
                        // true, 0 gives false.
                        boolean active = cursor.getInt(activeIndex) != 0;

                        // The 19 values go into PuzzleEntity in the same order as the column
                        // lookups above.
                        result = new PuzzleEntity(level, pack, puzzleIndex, numRows, numCols, lastPlayed, timePlayedLong, progressInt, history, notes, values, fixedValuesMask, shades, fixedShadesMask, headers, partition, compartmentValues, betweenCellValues, active);
                    }
                } finally {
                    cursor.close();
                    // Kind 4 calls release() here after every run, because finalize does not handle kind
                    // 4.
                    statement.release();

                }
                return result;
            }
            case 5: {
                // Kinds 5, 6 and the default all call queryPuzzleList, which switches on kind
                // again to choose the row type.
                return queryPuzzleList();
            }
            case 6: {
                return queryPuzzleList();
            }
            default: {
                return queryPuzzleList();
            }
        }
    }

    // Kinds whose query is kept across runs release it here.
    @Override
    public final void finalize() throws Throwable {
        // Kinds 3, 5, 6 and 7 call release() only here, since their run paths never do. All other kinds
        // defer to Object.finalize. Finalization timing is not guaranteed, so this call may come
        // late or not at all.
        switch (this.kind) {
            case 3: {
                RoomSQLiteQuery statement = this.statement;
                statement.release();

                return;
            }
            case 5: {
                this.statement.release();
                return;
            }
            case 6: {
                this.statement.release();
                return;
            }
            case 7: {
                this.statement.release();
                return;
            }
            default: {
                // Kinds 0, 1, 2 and 4 have already released the statement in their run paths, so
                // this branch only runs the inherited finalize.
                super.finalize();

                return;
            }
        }
    }
}
