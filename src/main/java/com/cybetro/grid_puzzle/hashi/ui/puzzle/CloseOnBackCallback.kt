/*
 * Turns every back press into finishing the given activity.
 */
package com.cybetro.grid_puzzle.hashi.ui.puzzle

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/** The puzzle screen's back callback: back closes the screen, as the up button does. */
class CloseOnBackCallback(private val activity: Activity) : OnBackPressedCallback(true) {
    /**
     * Enabled from construction, so it takes each back press once added to a dispatcher.
     */
    override fun handleOnBackPressed() {
        activity.finish()
    }
}
