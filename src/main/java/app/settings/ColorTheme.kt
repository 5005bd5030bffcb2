/*
 * Each theme pairs the string kept for the color_theme preference with its label. Because value is
 * separate from the entry name, an entry can be renamed in code while the stored string stays the
 * same.
 */
package app.settings

import com.cybetro.grid_puzzle.hashi.R

/** The colour themes: value is the theme name that ThemedActivity reads from color_theme. */
enum class ColorTheme(val value: String, val labelId: Int) {
    PAPER("paper", R.string.color_theme_paper),
    BRIGHT_BLUE("bright_blue", R.string.color_theme_bright_blue),
    BLUE("blue", R.string.color_theme_blue),
    DARK_BLUE("dark_blue", R.string.color_theme_dark_blue),
    PURPLE("purple", R.string.color_theme_purple),
    RED("red", R.string.color_theme_red),
    ORANGE("orange", R.string.color_theme_orange),
    YELLOW("yellow", R.string.color_theme_yellow),
    GREEN("green", R.string.color_theme_green),
    TEAL("teal", R.string.color_theme_teal)
}
