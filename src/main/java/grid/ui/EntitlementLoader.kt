/*
 * Reads the flag from the BillingRepository singleton and passes it to an EntitlementUiUpdater,
 * the only step that touches the view model.
 */
package grid.ui

import app.billing.BillingRepository
import com.cybetro.grid_puzzle.shared.ui.main.MainActivity

/**
 * Queries the billing repository and posts the result to [MainActivity] on the UI thread.
 */
class EntitlementLoader(private val activity: MainActivity) {

	/**
	 * The billing query runs in this suspend call; only the view update is posted to the UI
	 * thread.
	 */
	suspend fun load() {
		val hasAdFreeEntitlement = BillingRepository.getInstance(null).hasAdFreeEntitlement()
		activity.runOnUiThread(EntitlementUiUpdater(hasAdFreeEntitlement, activity))
	}
}
