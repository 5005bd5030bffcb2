/*
 * Lets a puzzle fragment drive its host's menu items, fragment display and messages without
 * knowing the host's class.
 */
package app.hashi.puzzle

/** The host of a puzzle fragment, which owns the menu, the fragment container and the messages. */
interface PuzzleFragmentListener {
    fun setMenuItemEnabled(id: Int, enabled: Boolean)

    fun showPuzzleFragment()

    /** Shows [msg]; with [pause] the puzzle is paused while it shows. */
    fun showSnackbar(msg: String, pause: Boolean)
}
