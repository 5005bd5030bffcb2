/*
 * Keeping value apart from the entry name lets stored strings such as followSystemCompat differ
 * from the enum's own names.
 */
package app.settings

import com.cybetro.grid_puzzle.hashi.R

/** The dark mode choices: value is what the dark_mode preference stores, labelId what it shows. */
enum class DarkMode(val value: String, val labelId: Int) {
    LIGHT("light", R.string.dark_mode_light),
    DARK("dark", R.string.dark_mode_dark),
    FOLLOW_SYSTEM("followSystem", R.string.dark_mode_follow_system),
    FOLLOW_SYSTEM_COMPAT("followSystemCompat", R.string.dark_mode_follow_system_compat)
}
