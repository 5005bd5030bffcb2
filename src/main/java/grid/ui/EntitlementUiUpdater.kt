/*
 * Runs as a Runnable posted by EntitlementLoader: it compares the flag with the view model's
 * adFree, stores it and calls invalidateOptionsMenu, so the menu is prepared again.
 */
package grid.ui

import com.cybetro.grid_puzzle.shared.ui.main.MainActivity

/**
 * Hands the ad-free entitlement to the options menu on the UI thread: with it, more puzzle games
 * is hidden. The menu is rebuilt only when the flag changes.
 */
class EntitlementUiUpdater(private val hasAdFreeEntitlement: Boolean, private val activity: MainActivity) : Runnable {
	override fun run() {
		val viewModel = activity.viewModel.value
		if (viewModel.adFree != hasAdFreeEntitlement) {
			viewModel.adFree = hasAdFreeEntitlement
			activity.invalidateOptionsMenu()
		}
	}
}
