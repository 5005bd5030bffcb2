/*
 * onPuzzleNext defaults to openNextPuzzle and onDialogClose to nothing, so an implementer
 * overrides only what it changes.
 */
package app.reward

/** The host of the reward dialog, which leads on to the next puzzle. */
interface NextPuzzleListener {
    fun updateNextButton()

    fun openNextPuzzle()

    fun showRewardDialog()

    fun onPuzzleNext() = openNextPuzzle()

    /** Closing the dialog leaves the solved puzzle as it is. */
    fun onDialogClose() {}
}
