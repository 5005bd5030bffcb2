/*
 * Hosts one puzzle screen. It reads the difficulty and index from the intent, resets the shared
 * view model and loads the puzzle on the IO dispatcher, while a HashiFragment draws the board.
 * Toolbar items and the next button go through onOptionsItemSelected, playAction and
 * PuzzleMenuListener. View model LiveData then drive the chronometer, the next button and the
 * choice between an interstitial ad and the reward dialog after a solve. The timer is started in
 * onResume and stopped on pause, on solve, by the pause button and by pausing snackbars.
 */
package com.cybetro.grid_puzzle.hashi.ui.puzzle

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Chronometer
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.TooltipCompat
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import app.hashi.puzzle.AdLoader
import app.hashi.puzzle.PuzzleAdLoadCallback
import app.hashi.puzzle.PuzzleFragmentListener
import app.hashi.puzzle.PuzzleMenuListener
import app.hashi.puzzle.PuzzleResultHandler
import app.reward.NextPuzzleListener
import app.reward.RewardDialogFragment
import app.ui.main.MainMenuActivity
import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.hashi.R
import com.cybetro.grid_puzzle.hashi.databinding.PuzzleActivityBinding
import com.cybetro.grid_puzzle.hashi.ui.puzzle.view.HashiView
import com.google.android.material.snackbar.Snackbar
import interstitial.AdManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.puzzle.Difficulty
import hint.Hint
import hint.HintArgType
import ui.HashiFragment
import ui.HashiViewModel
import ui.ScreenBinding
import ui.TypedObserver

class HashiActivity : MainMenuActivity(), PuzzleFragmentListener, NextPuzzleListener {

    /**
     * Inflated first in onCreate; every other method reads it, so none may run before that.
     */
    lateinit var binding: PuzzleActivityBinding
    lateinit var puzzleTimer: ScreenBinding
    @JvmField
    var interstitialAd: AdManager? = null
    val disabledAlpha = 0.2f

    /**
     * Scoped to this activity, so it outlives recreation while onCreate runs again.
     */
    val viewModel: HashiViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PuzzleActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.puzzleToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        onBackPressedDispatcher.addCallback(this, CloseOnBackCallback(this))

        val hashiApp = application as HashiApp
        binding.puzzleAppBar.apply {
            replaceMenu(R.menu.menu_puzzle)
            // Routes app bar menu clicks through the same handler as the action bar, so one when
            // block serves both.
            setOnMenuItemClickListener { item ->
                this@HashiActivity.onOptionsItemSelected(item)
            }
        }

        setupNavigation()
        // After recreation the FragmentManager restores the existing fragment; adding another
        // would stack a second board.
        if (savedInstanceState == null) showPuzzleFragment()

        puzzleTimer = ScreenBinding(binding.puzzleChronometer, viewModel)
        // Both streams go to PuzzleResultHandler, told apart only by its second argument.
        viewModel.completionEvent.observe(this, TypedObserver(7, PuzzleResultHandler(this, 0)))
        viewModel.updates.observe(this, TypedObserver(7, PuzzleResultHandler(this, 1)))
        TooltipCompat.setTooltipText(
            binding.puzzleNextBtn,
            resources.getString(R.string.puzzle_next_tooltip_next)
        )
        binding.puzzleNextBtn.setOnClickListener(PuzzleMenuListener(this, 1))

        // On a solve it stops the clock, extends the next button if a next index exists, and then
        // offers an ad or the reward dialog.
        viewModel.puzzleSolved.observe(this@HashiActivity) { solved: Boolean ->
            if (solved) {
                puzzleTimer.stopTimer()
                updateNextButton()
                showAdIfDue()
            }
        }

        // Runs on every create, recreation included, so the view model state is reset and the
        // puzzle loaded again from the intent.
        loadPuzzle()
    }

    override fun onResume() {
        super.onResume()
        viewModel.active = true
        // A fresh ad is requested on each resume, because loadInterstitialAd drops any earlier
        // one.
        loadInterstitialAd()

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Missing preferences count as true, so the screen stays on by default.
        if (prefs.getBoolean("keep_screen_on", true)) {
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // The timer shows only when both preferences allow it; INVISIBLE keeps its layout space,
        // and the clock still runs while hidden.
        val showTimer = prefs.getBoolean("show_time", true) && prefs.getBoolean("show_puzzle_timer", true)
        (puzzleTimer.root as Chronometer).visibility = if (showTimer) View.VISIBLE else View.INVISIBLE

        // The play time goes on from where onPause stopped it, unless a message still pauses it.
        if (!viewModel.paused) puzzleTimer.startTimer()

        // Register lifecycle-aware observer for puzzle state updates; onPause removes it again
        viewModel.puzzleState.observe(this) { puzzleState: Boolean ->
            if (puzzleState) {
                puzzleTimer.stopTimer()
            }
        }

        // The flag is cleared before use, so a later resume does not offer the ad or dialog again.
        if (viewModel.showRewardOnResume) {
            viewModel.showRewardOnResume = false
            showAdIfDue()
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.active = false
        viewModel.puzzleState.removeObservers(this)
        puzzleTimer.stopTimer()
        // Leaving stores the time reached since the last move.
        if (viewModel.puzzle?.finished == false) viewModel.save()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, loadPuzzle would read the extras of the intent that first started the
        // activity.
        setIntent(intent)
        loadPuzzle()
    }

    fun setupNavigation() {
        binding.puzzleAppBar.apply {
            setNavigationIcon(R.drawable.ic_pause)
            // The clock stops before PuzzleMenuListener with code 0 takes over, so the menu it
            // opens does not count as play time.
            setNavigationOnClickListener {
                puzzleTimer.stopTimer()
                PuzzleMenuListener(this@HashiActivity, 0).onClick(it)
            }
        }
    }

    fun loadPuzzle() {
        // Both default to 0; difficultyLevel indexes Difficulty.values() and throws when out of
        // range.
        val difficultyLevel = intent.getIntExtra("difficulty_level", 0)
        val puzzleIndex = intent.getIntExtra("puzzle_index", 0)

        // Collapsed for every new puzzle; only updateNextButton extends it again once a next index
        // is known.
        binding.puzzleNextBtn.shrink()
        // All per-puzzle state is reset on the main thread before the IO load starts, so earlier
        // values do not linger while it runs.
        viewModel.puzzle = null
        viewModel.nextPuzzleIndex = null
        viewModel.active = true
        viewModel.completed = false
        viewModel.showRewardOnResume = false
        viewModel.checked = false
        viewModel.difficultyLevel = difficultyLevel
        val difficultyCategory = Difficulty.values()[difficultyLevel]
        viewModel.level = difficultyCategory
        viewModel.puzzleIndex = puzzleIndex
        val model = viewModel
        // Launched in viewModelScope, so the load is cancelled when the view model is cleared
        // rather than when the activity is recreated.
        model.viewModelScope.launch(Dispatchers.IO) {
            model.loadPuzzle()
        }

        val categoryName = resources.getText(viewModel.level.labelId)
        val displayNumber = viewModel.puzzleIndex + 1
        // Built from the intent, not from the load result; for example puzzle_index 4 shows the
        // level label followed by #5.
        binding.puzzleToolbar.title = "$categoryName #$displayNumber"
    }

    fun loadInterstitialAd() {
        interstitialAd = null
        // The scope has its own Job and no tie to the lifecycle, so the load is not cancelled when
        // the activity goes away.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            AdLoader.load(this@HashiActivity, PuzzleAdLoadCallback(this@HashiActivity))
        }
    }

    fun showAdIfDue() {
        val app = application as HashiApp
        val now = System.currentTimeMillis()
        // lastInterstitialTime lives on the application object, so the 90 s gap carries across
        // puzzles; 100 s after the last ad, a loaded ad is shown.
        val timeSinceLastAd = now - app.lastInterstitialTime
        var adShown = false
        // At most one interstitial per 90 s since app.lastInterstitialTime. The clock resets even
        // if no ad was loaded, and then the reward dialog appears instead. For example, solving
        // 60 s after the last ad shows the dialog.
        if (timeSinceLastAd > 90000L) {
            app.lastInterstitialTime = now
            val ad = interstitialAd
            if (ad != null) {
                ad.show(this)
                adShown = true
            }
        }
        if (!adShown) {
            showRewardDialog()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            // These five ids all go to playAction; any other item falls through to
            // MainMenuActivity.
            R.id.action_undo, R.id.action_redo, R.id.action_check, R.id.action_hint, R.id.action_reset_puzzle -> {
                playAction(item.itemId)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs a menu action on the puzzle, ends a message's pause (a reset's timer starts at 0) and
     * draws the board anew; check and hint tell their result.
     */
    fun playAction(id: Int) {
        // Menu actions are ignored while the puzzle is still loading.
        if (viewModel.puzzle == null) return
        // Check and hint always yield text; undo, redo and reset show a snackbar only when their
        // result is a String.
        val message = when (id) {
            R.id.action_undo -> viewModel.undo()
            R.id.action_redo -> viewModel.redo()
            R.id.action_check -> hintText(viewModel.check(), R.string.puzzle_check_ok)
            R.id.action_hint -> hintText(viewModel.hint(), R.string.puzzle_hint_none)
            else -> viewModel.reset()
        }
        (supportFragmentManager.findFragmentById(R.id.puzzleFragmentContainer) as? HashiFragment)?.endPause()
        if (message is String) showSnackbar(message, true)
    }

    /** The text of [hint]: a STRING arg is a string resource, an INT arg a position in intArgs. */
    fun hintText(hint: Hint?, noneId: Int): String {
        if (hint == null) return getString(noneId)
        val args = hint.args.map { (type, value) -> if (type == HintArgType.STRING) getString(value) else hint.intArgs[value] }
        return getString(hint.textId, *args.toTypedArray())
    }

    override fun setMenuItemEnabled(id: Int, enabled: Boolean) {
        val item = binding.puzzleAppBar.menu.findItem(id)
        item.isEnabled = enabled
        // Disabled icons are drawn at 70 of 255, about 27 % opacity.
        val alpha = if (enabled) 255 else 70
        item.icon?.alpha = alpha
    }

    override fun showPuzzleFragment() {
        // replace keeps at most one HashiFragment in the container.
        supportFragmentManager.beginTransaction()
            .replace(R.id.puzzleFragmentContainer, HashiFragment())
            .commit()
    }

    override fun showSnackbar(msg: String, pause: Boolean) {
        val fragment = supportFragmentManager.findFragmentById(R.id.puzzleFragmentContainer)
        // Without a HashiFragment in the container, no message is shown at all.
        if (fragment is HashiFragment) {
            // A pausing message stops the clock, marks the fragment's model paused and redraws the
            // board; the dismiss action ends the pause through endPause.
            if (pause) {
                puzzleTimer.stopTimer()
                fragment.hashiViewModel.running = false
                fragment.hashiViewModel.paused = true
                (fragment.binding.content as HashiView).invalidate()
            }
            val snackbar = Snackbar.make(
                fragment.binding.content as HashiView, msg, Snackbar.LENGTH_INDEFINITE
            )
            snackbar.setAction(R.string.snackbar_dismiss) {
                fragment.endPause()
            }
            (snackbar.view.findViewById<TextView>(R.id.snackbar_text))?.maxLines = 6
            (snackbar.view.findViewById<TextView>(R.id.snackbar_action))?.apply {
                text = ""
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_alt, 0, 0, 0)
            }
            snackbar.show()
            // Stored so the fragment can reach the message it is showing.
            fragment.snackbar = snackbar
        }
    }

    override fun updateNextButton() {
        val nextIndex = viewModel.nextPuzzleIndex
        if (nextIndex != null) {
            // Only extends; the button is collapsed in loadPuzzle.
            binding.puzzleNextBtn.extend()
        }
    }

    override fun openNextPuzzle() {
        // Dismiss reward dialog if still showing
        val rewardDialog = supportFragmentManager.findFragmentByTag("rewardDialog")
        // Dismissal allows state loss, and it is skipped once the activity is finishing or
        // destroyed.
        if (rewardDialog != null && !isFinishing && !isDestroyed) {
            (rewardDialog as RewardDialogFragment).dismissAllowingStateLoss()
        }

        // Without a next index nothing opens, even though the dialog has been dismissed.
        val nextIndex = viewModel.nextPuzzleIndex ?: return
        val puzzleIndex = nextIndex.toInt()
        if (application != null && application is HashiApp) {
            val level = viewModel.level
            // The next puzzle keeps the current level and is opened through HashiApp.createIntent.
            startActivity(HashiApp.createIntent(this@HashiActivity, level, puzzleIndex))
        }
    }

    override fun showRewardDialog() {
        val currentPuzzle = viewModel.puzzle
        // A missing puzzle is reported to the dialog as time 0.
        val timerValue = currentPuzzle?.time ?: 0L

        val difficultyLevel = viewModel.difficultyLevel
        val puzzleIndex = viewModel.puzzleIndex
        val hasNextPuzzle = viewModel.nextPuzzleIndex != null

        val dialog = RewardDialogFragment().apply {
            arguments = Bundle().apply {
                putInt("difficulty_level", difficultyLevel)
                putInt("puzzle_index", puzzleIndex)
                putLong("puzzle_time", timerValue)
                putBoolean("puzzle_next_enabled", hasNextPuzzle)
            }
        }
        if (!isFinishing && !isDestroyed) {
            // The "rewardDialog" tag is the one openNextPuzzle uses to find and dismiss this
            // dialog.
            dialog.show(supportFragmentManager, "rewardDialog")
        }
    }
}
