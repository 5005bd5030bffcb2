// Stand-in for a Mobile Ads SDK class (not served) that the theme code names: here the theme names.
package com.google.android.gms.internal.ads

/** Names the colour theme that the app starts with. */
object jc1 {
    /** The stored names of the colour themes, in the order of their indexes. */
    private val themeNames = arrayOf(
        "paper", "bright_blue", "blue", "dark_blue", "purple", "red", "orange", "yellow", "green", "teal"
    )

    @JvmStatic
    fun a(index: Int) = themeNames[index]
}
