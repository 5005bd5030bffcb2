/*
 * Runs the home screen. onCreate sets the layout and toolbar, creates the review launcher, shows
 * billing messages and runs the deferred startup step. Each onResume reloads the ad-free
 * entitlement in the view model's scope. The rating prompt is limited by three stored counters:
 * the finished count, how often the player was asked, and the threshold the finished count must
 * reach.
 */
package com.cybetro.grid_puzzle.shared.ui.main

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.billing.BillingRepository
import app.ui.main.MainMenuActivity
import app.ui.main.MainViewModel
import com.cybetro.grid_puzzle.hashi.R
import datastore.core.ViewUpdateCallback
import grid.ui.DeferredAction
import grid.ui.EntitlementLoader
import grid.ui.MainFragmentListener
import grid.ui.ReviewFlowListener
import kotlinx.coroutines.launch
import prefs.PreferencesHelper
import review.ReviewLauncher
import ui.TypedObserver

/**
 * The home screen: hosts MainFragment under the toolbar that carries menu_main. It starts with the
 * consent step and goes on in [proceedAfterConsent].
 */
class MainActivity : MainMenuActivity(), MainFragmentListener {

    companion object {
        /** Finished puzzles before the first rating prompt, and more before each next one. */
        const val RATING_STEP = 10
    }

    /** The menu's view model, the one that MainMenuActivity prepares the menu from. */
    @JvmField
    val viewModel: Lazy<MainViewModel> = viewModels()

    lateinit var reviewManager: ReviewLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        setSupportActionBar(findViewById(R.id.mainToolbar))
        reviewManager = ReviewLauncher(this)
        // The billing repository's messages are shown in a bar (ViewUpdateCallback tag 2).
        BillingRepository.getInstance(null).messages.observe(this, TypedObserver(2, ViewUpdateCallback(2, this)))
        DeferredAction(false, this).run()
    }

    override fun onResume() {
        super.onResume()
        // The ad-free entitlement decides the menu; EntitlementUiUpdater applies it.
        viewModel.value.viewModelScope.launch { EntitlementLoader(this@MainActivity).load() }
    }

    /**
     * The consent step is done: once enough puzzles were finished since the last prompt, the
     * review flow asks for a rating, and ReviewFlowListener saves the counters for the next one.
     */
    fun proceedAfterConsent() {
        val prefs = getSharedPreferences(PreferencesHelper.preferencesName(this), DEFAULT_PREF_MODE)
        val finished = prefs.getInt("num_finished", 0)
        val timesAsked = prefs.getInt("times_asked_for_rating", 0)
        // With no stored threshold the default is RATING_STEP. At 10 finished the flow is
        // requested and the listener is handed times asked plus one and 20 as the next threshold;
        // at 9 nothing happens. The next threshold counts from the current total, so asking at 13
        // finished gives 23.
        if (finished >= prefs.getInt("next_rating_threshold", RATING_STEP)) {
            reviewManager.requestReviewFlow()
                .addOnCompleteListener(ReviewFlowListener(this, prefs, timesAsked + 1, finished + RATING_STEP))
        }
    }
}
