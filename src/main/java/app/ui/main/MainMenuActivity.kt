/*
 * Base activity for the main screen's options menu: it inflates one menu, opens a screen for each
 * item and hides items by app and purchase state. Whenever the billing repository signals a menu
 * change, the menu is invalidated. That makes onPrepareOptionsMenu run again against the current
 * MainViewModel and application flags. Subclasses supply their own screen but cannot change how
 * the menu is built or filtered.
 */
package app.ui.main

import app.billing.BillingRepository
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.hashi.R
import com.cybetro.grid_puzzle.shared.ui.about.AboutActivity
import com.cybetro.grid_puzzle.shared.ui.how_to_play.HowToPlayActivity
import com.cybetro.grid_puzzle.shared.ui.intro.IntroActivity
import com.cybetro.grid_puzzle.shared.ui.more_puzzle_games.MorePuzzleGamesActivity
import com.cybetro.grid_puzzle.shared.ui.settings.SettingsActivity
import com.cybetro.grid_puzzle.shared.ui.shop.ShopActivity

abstract class MainMenuActivity : ThemedActivity() {

    companion object {
        const val DEFAULT_MODE_FLAG = Context.MODE_PRIVATE
    }

    /**
     * Scoped to the activity, so it survives the recreate calls made when the theme changes.
     */
    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No context is passed here; HashiApp.onCreate, which runs before any activity, has
        // already called getInstance with the application. Observing with this activity as owner
        // ends the subscription when the activity is destroyed.
        BillingRepository.getInstance(null)
            .menuChanges.observe(this@MainMenuActivity) {
                // Invalidating makes the menu be prepared again, which re-applies the visibility
                // rules in onPrepareOptionsMenu.
                invalidateOptionsMenu()
            }
    }

    /**
     * Final, so every subclass shows the same menu_main layout.
     */
    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each known item opens its screen and counts as handled; any other id yields false.
        val handled = when (item.itemId) {
            R.id.action_main_settings -> {
                startActivity(Intent(this, SettingsActivity::class.java))
                true
            }
            R.id.action_main_how_to_play -> {
                startActivity(Intent(this, HowToPlayActivity::class.java))
                true
            }
            R.id.action_main_more_puzzle_games -> {
                startActivity(Intent(this, MorePuzzleGamesActivity::class.java))
                true
            }
            R.id.action_main_shop -> {
                startActivity(Intent(this, ShopActivity::class.java))
                true
            }
            R.id.action_main_about -> {
                startActivity(Intent(this, AboutActivity::class.java))
                true
            }
            R.id.action_main_gameplay_intro -> {
                startActivity(Intent(this, IntroActivity::class.java))
                true
            }
            else -> false
        }
        // Items not handled here go to the superclass, and its result is returned unchanged.
        return handled || super.onOptionsItemSelected(item)
    }

    /**
     * Final so subclasses cannot skip these rules. This method only ever hides items and never
     * makes them visible again.
     */
    final override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        val showGameplayIntro = (application as HashiApp).showGameplayIntro
        if (!showGameplayIntro) {
            // findItem gives null if the inflated menu lacks the id, and the safe call then does
            // nothing.
            menu.findItem(R.id.action_main_gameplay_intro)?.isVisible = false
        }
        // morePuzzleGamesHidden is true only when adFree is exactly true; null, before the
        // entitlement is known, leaves the item shown.
        if (viewModel.morePuzzleGamesHidden) {
            menu.findItem(R.id.action_main_more_puzzle_games)?.isVisible = false
        }
        // Returning true lets the menu be shown.
        return true
    }

}
