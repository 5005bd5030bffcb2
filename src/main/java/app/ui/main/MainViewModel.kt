package app.ui.main

import androidx.lifecycle.ViewModel

/**
 * The options menu's state. theme is the flag that the billing repository's entitlement sets;
 * morePuzzleGamesHidden reads it.
 */
class MainViewModel : ViewModel() {
    @JvmField
    var theme: Boolean? = null

    val morePuzzleGamesHidden: Boolean
        get() = theme == true
}
