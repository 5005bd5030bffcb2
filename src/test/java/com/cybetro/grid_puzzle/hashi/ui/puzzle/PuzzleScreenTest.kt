/*
 * Runs the puzzle screen through Robolectric on the small board described below. Setup makes the
 * repository belong to this test's app, waits for the first pack, then overwrites the stored Mild
 * #1 row with that board. Each test opens HashiActivity through open(), plays moves by touching
 * islands in the HashiView, and uses the app bar menu. It checks board cells, views, started
 * intents and the rows the app writes back. Time-based checks move the main looper's clock with
 * idle() instead of sleeping. Every opened controller and every singleton is torn down after each
 * test.
 */
package com.cybetro.grid_puzzle.hashi.ui.puzzle

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.room.RoomDatabase
import app.bridge.BridgeCell
import app.bridge.IslandCell
import app.db.PuzzleDao
import app.db.PuzzleEntity
import app.hashi.puzzle.AdLoader
import app.puzzle.Difficulty
import app.puzzle.repo.PuzzleRepository
import app.reward.RewardDialogFragment
import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.hashi.R
import com.cybetro.grid_puzzle.hashi.ui.puzzle.view.HashiView
import com.cybetro.grid_puzzle.shared.data_repo.billing.db.BillingDatabase
import com.cybetro.grid_puzzle.shared.data_repo.puzzle.db.PuzzleDatabase
import com.cybetro.grid_puzzle.shared.ui.pause.PauseActivity
import com.google.android.gms.internal.ads.ak
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The puzzle screen as a player uses it, on Mild #1 replaced by a 3x3 puzzle: islands 3 (cell 0),
 * 1 (cell 2) and 2 (cell 6), solved by one bridge 0-2 (across cell 1) and two bridges 0-6 (cell 3).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
class PuzzleScreenTest {
    private val app = RuntimeEnvironment.getApplication() as HashiApp
    private lateinit var dao: PuzzleDao
    /**
     * Every controller built by open() is recorded here so dropSingletons can destroy it. A test
     * that destroys one itself removes it first.
     */
    private val opened = mutableListOf<ActivityController<HashiActivity>>()

    @Before
    fun start() {
        // As in PuzzleStorageTest: singletons made for an earlier test's app are dropped once its
        // first pack is written, and this app's first start runs again.
        val stale = PuzzleRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null)
        // A stale repository keeps serving its own database until its pending first-pack writes
        // finish. That is why its DAO is used to wait before dropping it.
        if (stale != null && PuzzleRepository::class.java.getDeclaredField("hashiApp").apply { isAccessible = true }.get(stale) !== app) {
            dao = (stale as PuzzleRepository).database.puzzleDao()
            awaitFirstPack()
            dropSingletons()
            app.onCreate()
        }
        dao = PuzzleRepository.getInstance(app).database.puzzleDao()
        awaitFirstPack()
        // Fixed cells are the islands: 0, 2 and 6 of the row-major 3x3 grid.
        val mask = BooleanArray(9) { it == 0 || it == 2 || it == 6 }
        val stored = runBlocking { dao.findPuzzle(0, 0)!! }
        // copy keeps the row's key and every other field, so the insert replaces the stored Mild
        // #1 rather than adding a puzzle.
        val puzzle = stored.copy(numRows = 3, numCols = 3, values = intArrayOf(3, 0, 1, 0, 0, 0, 2, 0, 0), fixedValuesMask = mask)
        runBlocking { dao.insert(puzzle) }
    }

    private fun awaitFirstPack() {
        // Polls every 50 ms for up to 60 s and does not assert. After the time limit it returns,
        // and later checks show any gap.
        val until = System.currentTimeMillis() + 60_000
        while (runBlocking { dao.countInRange(0, app.puzzlesPerPage) } < app.puzzlesPerPack && System.currentTimeMillis() < until) Thread.sleep(50)
    }

    @After
    fun dropSingletons() {
        // Destroyed, so that no later test's night mode change recreates them.
        opened.forEach { it.destroy() }
        // Clearing the ad that anAdSetByATestIsShownOnce installs keeps it from reaching other
        // tests.
        AdLoader.testAd = null
        for (owner in listOf(PuzzleDatabase::class.java, BillingDatabase::class.java, PuzzleRepository::class.java)) {
            val field = owner.getDeclaredField("instance").apply { isAccessible = true }
            (field.get(null) as? RoomDatabase)?.close()
            field.set(null, null)
        }
    }

    /**
     * Like LevelListTest.waitFor, but with a 10 s limit and a bare assertion at the end.
     */
    private fun await(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    private fun open(index: Int = 0): HashiActivity {
        val activity = Robolectric.buildActivity(HashiActivity::class.java, HashiApp.createIntent(app, Difficulty.MILD, index)).setup().also { opened.add(it) }.get()
        // touch() needs the view's measured size, and the board cells only exist once the puzzle
        // is loaded. So both are awaited.
        await { activity.viewModel.puzzle != null && activity.findViewById<View>(R.id.hashiView)?.width ?: 0 > 0 }
        return activity
    }

    /** Touches the island of [cell], as the view lays out the board's 3 rows of 3 cells. */
    private fun HashiActivity.touch(cell: Int) {
        val view = findViewById<HashiView>(R.id.hashiView)!!
        // One cell is a third of the shorter side, and the board is centred. For example, a 1233 x
        // 1500 view gives size 411. Cell 2 is then at x = 0 + 2.5 × 411 = 1027.5 and y = 133.5 +
        // 0.5 × 411 = 339.
        val size = minOf(view.width, view.height) / 3f
        val x = (view.width - 3 * size) / 2 + (cell % 3 + 0.5f) * size
        val y = (view.height - 3 * size) / 2 + (cell / 3 + 0.5f) * size
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Touching one island and then another is one move between them.
     */
    private fun HashiActivity.join(a: Int, b: Int) {
        touch(a)
        touch(b)
    }

    /**
     * Only the cells between islands are BridgeCells: cell 1 lies between 0 and 2, and cell 3
     * between 0 and 6.
     */
    private fun HashiActivity.bridges(cell: Int) = (viewModel.puzzle!!.board.cells[cell] as BridgeCell).count

    private fun HashiActivity.island(cell: Int) = viewModel.puzzle!!.board.cells[cell] as IslandCell

    private fun HashiActivity.menu(id: Int) {
        binding.puzzleAppBar.menu.performIdentifierAction(id, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun HashiActivity.timer() = binding.puzzleChronometer.text.toString()

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)

    private fun HashiActivity.solve() {
        // One bridge 0-2 and two bridges 0-6 give island 0 three bridges, island 2 one and island
        // 6 two, matching their values.
        join(0, 2)
        join(0, 6)
        join(0, 6)
    }

    private fun HashiActivity.snackbarText() =
        (supportFragmentManager.findFragmentById(R.id.puzzleFragmentContainer) as ui.HashiFragment).snackbar!!
            .view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString()

    private fun shot(activity: Activity, name: String) = shot(activity.window.decorView, name)

    private fun shot(screen: View, name: String) {
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The PNG goes under target/ with a "puzzle-" prefix.
        File("target/puzzle-$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun opensFromItsExtrasWithItsTitle() {
        val activity = open(1)
        // The title shows index 1 as "#2".
        assertEquals("Mild #2", activity.binding.puzzleToolbar.title.toString())
        assertEquals(runBlocking { dao.findPuzzle(0, 1)!!.numCols }, activity.viewModel.puzzle!!.board.numCols)
        shot(activity, "open")
    }

    @Test
    fun touchingTwoIslandsPlacesDoublesAndRemovesTheBridgeAndSavesIt() {
        val activity = open()
        activity.join(0, 2)
        assertEquals(1, activity.bridges(1))
        // The order of the two islands does not matter. Repeating the same move cycles the bridge
        // count through 1, 2 and back to 0.
        activity.join(2, 0)
        assertEquals(2, activity.bridges(1))
        shot(activity, "double")
        // Waits for this state to reach storage before the next move.
        await { runBlocking { dao.findPuzzle(0, 0)!!.history }?.startsWith("2;") == true }
        activity.join(0, 2)
        assertEquals(0, activity.bridges(1))
        // Islands that are not in line take no bridge.
        activity.join(2, 6)
        assertEquals(0, activity.island(2).currentBridges())
        // The removal is stored as a 0 for cell 1.
        await { runBlocking { dao.findPuzzle(0, 0)!!.values!![1] } == 0 }
    }

    @Test
    fun undoAndRedo() {
        val activity = open()
        activity.join(0, 6)
        activity.menu(R.id.action_undo)
        assertEquals(0, activity.bridges(3))
        // Redo is only enabled after an undo, and using it disables redo again.
        assertTrue(activity.binding.puzzleAppBar.menu.findItem(R.id.action_redo).isEnabled)
        activity.menu(R.id.action_redo)
        assertEquals(1, activity.bridges(3))
        assertFalse(activity.binding.puzzleAppBar.menu.findItem(R.id.action_redo).isEnabled)
    }

    @Test
    fun checkMarksErrors() {
        // Error highlighting is turned off, but the explicit check still marks the conflict.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("highlight_errors", false).commit()
        val activity = open()
        activity.join(0, 2)
        // Island 2 has the value 1, so two bridges are one too many.
        activity.join(0, 2)
        activity.menu(R.id.action_check)
        assertTrue(activity.viewModel.checked)
        assertTrue(activity.island(2).conflicting)
        assertEquals(app.getString(R.string.error_hint_too_many_bridges), activity.snackbarText())
        shot(activity, "check")
    }

    @Test
    fun hintMarksTheIslandsOfAForcedMove() {
        val activity = open()
        activity.menu(R.id.action_hint)
        // Island 2 has only island 0 in line with it and needs one bridge, so it is a forced move.
        // Island 6, which can reach only island 0 and needs two bridges, is not hinted.
        assertTrue(activity.island(2).hinted)
        assertFalse(activity.island(6).hinted)
        assertEquals(app.getString(R.string.hint_one_direction_one), activity.snackbarText())
        shot(activity, "hint")
    }

    @Test
    fun resetClearsThePuzzleAndStartsItsTimerAt0() {
        val activity = open()
        activity.join(0, 6)
        activity.join(0, 2)
        // Moves the clock on a minute so the timer would show time if the reset did not clear it.
        idle(60_000)
        activity.menu(R.id.action_reset_puzzle)
        assertEquals(0, activity.bridges(1) + activity.bridges(3))
        assertFalse(activity.binding.puzzleAppBar.menu.findItem(R.id.action_undo).isEnabled)
        assertEquals("00:00", activity.timer())
        // The reset is stored as well as shown.
        await { runBlocking { dao.findPuzzle(0, 0)!!.history } == "0" }
    }

    @Test
    fun theLastMoveMadeIsTheStateStoredThoughTheStorageLagsBehind() {
        val activity = open()
        // The storage stays busy while 100 quick moves are made and the puzzle is left.
        val storage = PuzzleRepository.getInstance(app).database.openHelper.writableDatabase
        storage.beginTransaction()
        // 100 moves cycle the bridge count 1, 2, 0. Since 100 = 3 × 33 + 1, the board ends with
        // one bridge.
        repeat(100) { activity.join(0, 2) }
        // Removed from opened so that teardown does not destroy it a second time.
        opened.removeAt(0).pause().stop().destroy()
        storage.endTransaction()
        // Storage must end up with the in-memory history after the last move, not an earlier one.
        await { runBlocking { dao.findPuzzle(0, 0)!!.history } == activity.viewModel.puzzle!!.history.toString() }
    }

    @Test
    fun solvingShowsCompletedThenTheRewardDialogWhoseNextOpensTheNextPuzzle() {
        val activity = open()
        activity.solve()
        assertEquals(View.VISIBLE, activity.binding.completedText.visibility)
        // The reward dialog only appears after a delay, not at once on solving.
        assertNull(activity.supportFragmentManager.findFragmentByTag("rewardDialog"))
        shot(activity, "completed")
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val dialog = activity.supportFragmentManager.findFragmentByTag("rewardDialog") as RewardDialogFragment
        shot(dialog.requireDialog().window!!.decorView, "reward")
        dialog.requireView().findViewById<View>(R.id.rewardNextPuzzleBtn)!!.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HashiActivity::class.java.name, next.component!!.className)
        // After Mild #1 (index 0), the next button opens index 1.
        assertEquals(1, next.getIntExtra("puzzle_index", -1))
    }

    @Test
    fun anAdSetByATestIsShownOnce() {
        var shown = 0
        // Wraps the test ad so each show is counted.
        AdLoader.testAd = object : ak() {
            override fun show(activity: Activity) {
                shown++
                super.show(activity)
            }
        }
        // A last interstitial time of 0 makes an ad due now.
        app.lastInterstitialTime = 0
        val activity = open()
        await { activity.interstitialAd != null }
        activity.solve()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(1, shown)
        // Showing the ad uses it up.
        assertNull(activity.interstitialAd)
        app.lastInterstitialTime = 0
        // A due time alone shows nothing, because no ad is held.
        activity.showAdIfDue()
        assertEquals(1, shown)
    }

    @Test
    fun thePauseIconOpensThePauseScreenWithThePuzzleAndItsTimeAndContinueRunsTheTimerOn() {
        val activity = open()
        idle(5_000)
        val bar = activity.binding.puzzleAppBar
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PauseActivity::class.java.name, intent.component!!.className)
        assertEquals(0, intent.getIntExtra("difficulty_level", -1))
        assertEquals(0, intent.getIntExtra("puzzle_index", -1))
        // Only about 5 s have been played, so the passed time lies well within 10 s.
        assertTrue(intent.getLongExtra("puzzle_time", -1) in 0..10_000)
        // The pause screen shows for 60 s; Continue returns and 10 s more are played.
        opened.last().pause().stop()
        // Leaving drops the puzzle state's observer, so resumes add no more of them.
        assertFalse(activity.viewModel.puzzleState.hasObservers())
        // Time spent on the pause screen is not counted.
        idle(60_000)
        opened.last().restart().resume()
        idle(10_500)
        // 5 s before the pause plus 10 s after it gives 15 s. The extra 500 ms lets the display
        // tick over without reaching 16.
        assertEquals("00:15", activity.timer())
        shot(activity, "continued")
    }

    @Test
    fun aMessageStopsThePlayTimeAndLeavingStoresTheTimeReached() {
        val activity = open()
        idle(5_000)
        // The hint's snackbar stops the play time while it is shown.
        activity.menu(R.id.action_hint)
        idle(60_000)
        (activity.supportFragmentManager.findFragmentById(R.id.puzzleFragmentContainer) as ui.HashiFragment).snackbar!!
            .view.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        idle(10_500)
        opened.last().pause()
        // Only the 5 s before and the 10.5 s after the message count, so the stored time is in [15
        // s, 16 s).
        await { runBlocking { dao.findPuzzle(0, 0)!!.timePlayed } in 15_000L until 16_000L }
    }

    @Test
    fun theTimerFollowsTheShowTimeAndPuzzleTimerSettings() {
        assertEquals(View.VISIBLE, open().binding.puzzleChronometer.visibility)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("show_puzzle_timer", false).commit()
        // Each open() builds a new activity, which reads the settings as it starts.
        assertEquals(View.INVISIBLE, open().binding.puzzleChronometer.visibility)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("show_puzzle_timer", true).putBoolean("show_time", false).commit()
        // Hiding times in general hides the puzzle timer even when show_puzzle_timer is on.
        assertEquals(View.INVISIBLE, open().binding.puzzleChronometer.visibility)
    }
}
