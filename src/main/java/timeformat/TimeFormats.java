/*
 * The millisecond count is cut to whole seconds before DateUtils formats it, so 59 999 ms shows as
 * 00:59.
 */
package timeformat;

import android.text.format.DateUtils;

/** Formats a play time kept in milliseconds. */
public final class TimeFormats {
    /** As elapsed time: 75 000 ms gives "01:15", an hour or more "1:02:03". */
    public static String formatDuration(long millis) {
        return DateUtils.formatElapsedTime(millis / 1000);
    }
}
