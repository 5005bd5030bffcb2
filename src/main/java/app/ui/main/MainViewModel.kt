/*
 * Holds a nullable ad-free flag, where null means not yet known, and derives the menu's hiding
 * rule from it.
 */
package app.ui.main

import androidx.lifecycle.ViewModel

/**
 * The options menu's state. adFree is the flag that the billing repository's entitlement sets;
 * morePuzzleGamesHidden reads it.
 */
class MainViewModel : ViewModel() {
    @JvmField
    var adFree: Boolean? = null

    val morePuzzleGamesHidden: Boolean
        get() = adFree == true
}
