/*
 * Serves as one click listener for several screens, where the action code decides how target and
 * extra are cast and used. The codes cover starting a puzzle, opening a level list, sharing the
 * store link, forwarding a puzzle summary to a callback, opening a store page, launching a
 * purchase, and running a snackbar action. Casts happen at click time, so a target or extra of the
 * wrong type for its code throws ClassCastException then.
 */
package app.levels

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.billing.BillingRepository
import app.billing.SkuEntity
import app.db.PuzzleSummary
import links.openStore
import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity
import com.cybetro.grid_puzzle.shared.ui.main.MainActivity
import com.cybetro.grid_puzzle.shared.ui.more_puzzle_games.MorePuzzleGamesActivity
import grid.ui.MainFragment
import grid.ui.MainFragmentListener
import app.puzzle.Difficulty
import shop.ShopFragment
import com.google.android.material.snackbar.dispatchDismissFor
import com.google.android.material.snackbar.Snackbar

class MenuClickListener(
    private val target: Any,
    private val action: Int,
    private val extra: Any
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val activity = target as LevelActivity
                // The difficulty comes from the activity's view model and only the puzzle index
                // from extra.
                val puzzleIndex = extra as Int
                val viewModel = activity.viewModel
                activity.startActivity(
                    HashiApp.createIntent(activity, viewModel.level, puzzleIndex)
                )
            }
            1 -> {
                val fragment = target as MainFragment
                val level = extra as Difficulty
                val activity = fragment.activity
                // Nothing is started when the activity is not a MainFragmentListener.
                if (activity is MainFragmentListener) {
                    val context: Context = activity as MainActivity
                    val intent = Intent(context, LevelActivity::class.java)
                    // The difficulty travels as its ordinal, so reordering the Difficulty
                    // constants changes which level a stored number names.
                    intent.putExtra("difficulty_level", level.ordinal)
                    context.startActivity(intent)
                }
            }
            2 -> {
                val app = target as HashiApp
                val fragment = extra as MainFragment
                val subject = "${app.getPuzzleName()} - by Puzzle Studio"
                // The shared link points at the running app's own package.
                val storeUrl =
                    "https://play.google.com/store/apps/details?id=${app.packageName}"
                val shareIntent = Intent().apply {
                    this.action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, storeUrl)
                    putExtra(Intent.EXTRA_SUBJECT, subject)
                    type = "text/plain"
                }
                // A null chooser title leaves the title to the system; the chooser is started
                // through the fragment.
                fragment.startActivity(Intent.createChooser(shareIntent, null))
            }
            3 -> {
                // Unchecked cast to a two-argument function; a LevelActionHandler of kind 0 or 1
                // matches the argument types used here, and the return value is ignored.
                val listener = target as (Any?, Any?) -> Any?
                val puzzle = extra as PuzzleSummary
                listener.invoke(puzzle.level, puzzle.puzzleIndex)
            }
            4 -> {
                val activity = target as MorePuzzleGamesActivity
                val packageName = extra as String
                activity.openStore(packageName)
            }
            5 -> {
                val fragment = target as ShopFragment
                val noAdsEntity = extra as SkuEntity
                // Nothing is launched when no activity is attached.
                fragment.activity?.let {
                    // Codes 5 and 6 both pass the SKU entity and an activity to the purchase flow;
                    // 5 reaches the activity through the fragment, while 6 is given it directly.
                    BillingRepository
                        .getInstance(null)
                        .launchPurchaseFlow(it, noAdsEntity)
                }
            }
            6 -> {
                val activity = target as FragmentActivity
                val entity = extra as SkuEntity
                BillingRepository
                    .getInstance(null)
                    .launchPurchaseFlow(activity, entity)
            }
            else -> {
                // Every code not listed above, negatives included, ends here.
                val snackbar = target as Snackbar
                val onClickListener = extra as View.OnClickListener
                // The wrapped action runs first, then the snackbar is dismissed with the action
                // event, so dismiss callbacks see that the action button closed it.
                onClickListener.onClick(v)
                snackbar.dispatchDismissFor(Snackbar.Callback.DISMISS_EVENT_ACTION)
            }
        }
    }
}
