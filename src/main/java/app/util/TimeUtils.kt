/*
 * Formats play time; milliseconds are cut to whole seconds, so 1 999 gives "00:01".
 */
package app.util

import android.text.format.DateUtils

object TimeUtils {
    /** A play time in milliseconds as elapsed time: 75 000 gives "01:15", an hour or more "1:02:03". */
    @JvmStatic
    fun formatTime(millis: Long): String = DateUtils.formatElapsedTime(millis / 1000)
}
