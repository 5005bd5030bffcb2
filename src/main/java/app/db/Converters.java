/*
 * Turns the puzzle table's arrays into text and back, each from/to pair round-tripping the other.
 * The flat writers join numbers with commas or write one character per boolean. The nested writers
 * join rows with semicolons by calling the flat writers, and the nested readers split on
 * semicolons and hand each row to the flat readers.
 */
package app.db;

import app.puzzle.Difficulty;

/**
 * The puzzle table's type converters. The level is stored by its ordinal; arrays are stored as
 * text: numbers joined by commas, booleans as a string of 1 and 0, and arrays of arrays with their
 * rows joined by semicolons. A null value stays null.
 */
public class Converters {

    /** Returns the level with the given ordinal, or null for a null or unknown ordinal. */
    public static Difficulty toDifficulty(Integer ordinal) {
        // Example: ordinal 2 gives FIENDISH, while 7 or -1 gives null instead of an index
        // exception.
        Difficulty[] levels = Difficulty.values();
        if (ordinal == null || ordinal < 0 || ordinal >= levels.length) {
            return null;
        }
        return levels[ordinal];
    }

    public static String fromIntArray(int[] values) {
        if (values == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }

    public static int[] toIntArray(String text) {
        if (text == null) {
            return null;
        }
        // An empty string becomes an empty array. Splitting it would give one empty part, and
        // Integer.parseInt throws on an empty string.
        if (text.isEmpty()) {
            return new int[0];
        }
        // Example: "3,0,12" gives {3, 0, 12}. A part that is not an integer makes parseInt throw
        // NumberFormatException.
        String[] parts = text.split(",");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i]);
        }
        return values;
    }

    public static String fromBooleanArray(boolean[] values) {
        if (values == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(values.length);
        for (boolean value : values) {
            sb.append(value ? '1' : '0');
        }
        return sb.toString();
    }

    public static boolean[] toBooleanArray(String text) {
        if (text == null) {
            return null;
        }
        boolean[] values = new boolean[text.length()];
        for (int i = 0; i < values.length; i++) {
            // Any character other than '1' reads as false, so "1x0" gives {true, false, false}.
            values[i] = text.charAt(i) == '1';
        }
        return values;
    }

    public static String fromIntArrays(int[][] rows) {
        if (rows == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.length; i++) {
            if (i > 0) {
                sb.append(';');
            }
            sb.append(fromIntArray(rows[i]));
        }
        return sb.toString();
    }

    public static int[][] toIntArrays(String text) {
        if (text == null) {
            return null;
        }
        if (text.isEmpty()) {
            return new int[0][];
        }
        // The limit -1 keeps trailing empty parts, so an empty last row survives. For example,
        // "1,2;" splits into "1,2" and "" and reads back as {1, 2} and an empty row.
        String[] parts = text.split(";", -1);
        int[][] rows = new int[parts.length][];
        for (int i = 0; i < parts.length; i++) {
            rows[i] = toIntArray(parts[i]);
        }
        return rows;
    }

    public static String fromBooleanArrays(boolean[][] rows) {
        if (rows == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.length; i++) {
            if (i > 0) {
                sb.append(';');
            }
            sb.append(fromBooleanArray(rows[i]));
        }
        return sb.toString();
    }

    public static boolean[][] toBooleanArrays(String text) {
        if (text == null) {
            return null;
        }
        if (text.isEmpty()) {
            return new boolean[0][];
        }
        // As in toIntArrays, the limit -1 keeps an empty last row. Example: "10;;1" gives three
        // rows of lengths 2, 0 and 1.
        String[] parts = text.split(";", -1);
        boolean[][] rows = new boolean[parts.length][];
        for (int i = 0; i < parts.length; i++) {
            rows[i] = toBooleanArray(parts[i]);
        }
        return rows;
    }
}
