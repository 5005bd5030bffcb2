// Stand-in for a Mobile Ads SDK class (not served) that the puzzle DAO names: here its converters.
package com.google.android.gms.internal.ads;

import app.db.Converters;
import app.puzzle.Difficulty;

/**
 * The puzzle table's converters under the name that the DAO's statements and cursors call them by;
 * each hands on to {@link Converters}.
 */
public class wk extends Converters {
    public static Difficulty n(Integer ordinal) {
        return toDifficulty(ordinal);
    }

    public static int[] u(String text) {
        return toIntArray(text);
    }

    public static boolean[] t(String text) {
        return toBooleanArray(text);
    }

    public static int[][] w(String text) {
        return toIntArrays(text);
    }

    public static boolean[][] v(String text) {
        return toBooleanArrays(text);
    }

    public static String l(int[] values) {
        return fromIntArray(values);
    }

    public static String k(boolean[] values) {
        return fromBooleanArray(values);
    }

    public static String p(int[][] rows) {
        return fromIntArrays(rows);
    }

    public static String o(boolean[][] rows) {
        return fromBooleanArrays(rows);
    }
}
