/*
 * Runs the level list through Robolectric as a player would. Each test writes rows for DIFFICULT
 * puzzles through the DAO, opens LevelActivity for that level, then taps cards, menus or the
 * floating button. It then checks card texts, started intents and stored rows. Setup makes sure
 * the repository singleton belongs to this test's app and that the first pack is stored before any
 * test writes. Teardown clears the singletons again. waitFor is the shared wait: it runs the main
 * looper between polls, so posted work and query results reach the views.
 */
package app.levels

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomDatabase
import app.puzzle.Difficulty
import app.puzzle.repo.PuzzleRepository
import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.hashi.R
import com.cybetro.grid_puzzle.shared.data_repo.billing.db.BillingDatabase
import com.cybetro.grid_puzzle.shared.data_repo.puzzle.db.PuzzleDatabase
import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity
import java.io.FileOutputStream
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The level list as a player uses it: LevelActivity with its LevelListFragment, on the stored first pack. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
class LevelListTest {
    private val app = RuntimeEnvironment.getApplication() as HashiApp
    private val level = Difficulty.DIFFICULT
    private lateinit var repo: PuzzleRepository
    private lateinit var controller: ActivityController<LevelActivity>
    /**
     * Getters, not stored values, because controller is only set by open() and the list only
     * exists after setup has inflated the activity.
     */
    private val activity get() = controller.get()
    /**
     * The !! fails at once if the layout has no puzzleList.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.puzzleList)!!

    @Before
    fun start() {
        // The singletons outlive a test's app: one made for an earlier app is dropped once that app's
        // first start has written its pack, and the first start runs again for this app.
        repo = PuzzleRepository.getInstance(app)
        awaitFirstPack()
        // The repository keeps its app in a private field. A reference other than this test's app
        // means the singleton was built in an earlier test.
        if (PuzzleRepository::class.java.getDeclaredField("hashiApp").apply { isAccessible = true }.get(repo) !== app) {
            dropSingletons()
            app.onCreate()
            repo = PuzzleRepository.getInstance(app)
            awaitFirstPack()
        }
    }

    /**
     * Waits until the DAO's count for range 0 to puzzlesPerPage equals puzzlesPerPack.
     */
    private fun awaitFirstPack() =
        waitFor { runBlocking { repo.database.puzzleDao().countInRange(0, app.puzzlesPerPage) } == app.puzzlesPerPack }

    /**
     * Runs after each test and also from start(). The databases are closed before their static
     * instance is cleared, so the next getInstance builds new ones for the current app.
     */
    @After
    fun dropSingletons() {
        for (owner in listOf(PuzzleDatabase::class.java, BillingDatabase::class.java, PuzzleRepository::class.java)) {
            val field = owner.getDeclaredField("instance").apply { isAccessible = true }
            (field.get(null) as? RoomDatabase)?.close()
            field.set(null, null)
        }
    }

    /**
     * Polls every 20 ms for up to 20 s. It idles the main looper each round so that posted UI work
     * runs. The final check evaluates the condition once more, so a timeout fails with "timed out"
     * instead of returning quietly.
     */
    private fun waitFor(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("timed out", condition())
    }

    /**
     * Stores a puzzle of the level as played for 83 s with the given progress. The app's and the
     * billing repository's first-start writes of the first pack may still replace its rows, so it
     * is stored again until it stays.
     */
    private fun play(index: Int, progress: Int) = waitFor {
        runBlocking {
            val dao = repo.database.puzzleDao()
            // 83_000 ms is 83 s, which the cards show as "1:23", as the tests below expect.
            dao.insert(dao.findPuzzle(level.ordinal, index)!!.copy(lastPlayed = Date(), timePlayed = 83_000L, progress = progress))
            // The pause gives any pending first-start write time to overwrite the row before the
            // check. If one does, waitFor inserts again.
            Thread.sleep(500)
            dao.findPuzzle(level.ordinal, index)!!.progress == progress
        }
    }

    private fun open() {
        val intent = Intent(app, LevelActivity::class.java).putExtra("difficulty_level", level.ordinal)
        // setup() takes the activity through create, start and resume. The list only fills after
        // this.
        controller = Robolectric.buildActivity(LevelActivity::class.java, intent).setup()
        // Requires both adapter items and laid-out children, because card() only finds view
        // holders for positions on screen.
        waitFor { list.adapter!!.itemCount > 0 && list.childCount > 0 }
    }

    /**
     * The !! fails for a position that is not laid out.
     */
    private fun card(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(position: Int, id: Int) = card(position).findViewById<TextView>(id)!!.text.toString()

    /**
     * Builds a touch at the centre of the view, in the list's own coordinates. For example, a card
     * at window (0, 600) that is 300 wide and 200 high, in a list at (0, 400), gives x = 150 and y
     * = 300. The event goes to the list so its item touch handling sees it.
     */
    private fun touch(view: View, action: Int, downTime: Long) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val listAt = IntArray(2).also { list.getLocationInWindow(it) }
        val x = (at[0] - listAt[0] + view.width / 2).toFloat()
        val y = (at[1] - listAt[1] + view.height / 2).toFloat()
        list.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0))
    }

    private fun longPress(view: View) {
        val down = SystemClock.uptimeMillis()
        touch(view, MotionEvent.ACTION_DOWN, down)
        // Advancing the clock past the long-press timeout lets the pending long-press callback
        // fire before the up event arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        touch(view, MotionEvent.ACTION_UP, down)
    }

    private fun tap(view: View) {
        val down = SystemClock.uptimeMillis()
        touch(view, MotionEvent.ACTION_DOWN, down)
        // Down and up are sent with no idle between them, so they count as a tap. The idle
        // afterwards runs the click handlers.
        touch(view, MotionEvent.ACTION_UP, down)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * NATIVE graphics mode makes draw() render real pixels. The PNG goes under target/, which must
     * already exist.
     */
    private fun screen(name: String, view: View = activity.window.decorView) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        FileOutputStream("target/$name.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun listsTheLevelsPuzzlesWithTimeOrSize() {
        play(2, 40)
        play(3, 100)
        open()
        screen("levels-list")
        // Exactly one page of puzzles is listed.
        assertEquals(app.puzzlesPerPage, list.adapter!!.itemCount)
        assertEquals((1..8).map { "$it" }, (0 until 8).map { text(it, R.id.puzzleNr) })
        // Only the two played cards, 2 and 3, show their play time, whatever their progress.
        assertEquals(listOf("1:23", "1:23"), listOf(text(2, R.id.puzzleTime), text(3, R.id.puzzleTime)))
        val puzzle = runBlocking { repo.findPuzzle(level.ordinal, 0)!! }
        // An unplayed card shows "cols x rows" when showPuzzleSize is set, and nothing otherwise.
        assertEquals(if (app.showPuzzleSize) "${puzzle.numCols}x${puzzle.numRows}" else "", text(0, R.id.puzzleTime))
    }

    @Test
    fun tapOpensThePuzzle() {
        open()
        tap(card(4))
        val started = shadowOf(activity).nextStartedActivity
        // Intent equality does not cover extras. filterEquals checks the target, and the extras
        // are then compared as strings.
        assertTrue(started.filterEquals(HashiApp.createIntent(activity, level, 4)))
        assertEquals(HashiApp.createIntent(activity, level, 4).extras.toString(), started.extras.toString())
    }

    @Test
    fun selectedPuzzlesAreResetAfterTheConfirmDialog() {
        play(1, 40)
        play(5, 100)
        open()
        // The long press starts selection mode. The tap on card 5 then adds that card instead of
        // opening it, which is why no activity is started.
        longPress(card(1))
        tap(card(5))
        val mode = activity.viewModel.actionMode!!
        assertEquals("2 selected", mode.title)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        screen("levels-selection")
        mode.menu.performIdentifierAction(R.id.action_reset_selection, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        screen("levels-reset-dialog", dialog.window!!.decorView)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The reset is done once no started puzzle is left in storage, and then the cards redraw
        // without their time.
        waitFor { runBlocking { repo.database.puzzleDao().findStarted() }.isEmpty() }
        waitFor { text(1, R.id.puzzleTime) != "1:23" && text(5, R.id.puzzleTime) != "1:23" }
        assertNull(activity.viewModel.actionMode)
    }

    @Test
    fun buttonOpensTheNextUnsolvedPuzzle() {
        play(0, 100)
        play(1, 100)
        open()
        activity.binding.fab.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        // With puzzles 0 and 1 at progress 100, the button is expected to start puzzle 2.
        assertEquals(HashiApp.createIntent(activity, level, 2).extras.toString(), started.extras.toString())
    }

    @Test
    fun showTimeSettingAppliesOnResume() {
        play(0, 40)
        open()
        assertEquals("1:23", text(0, R.id.puzzleTime))
        // commit() writes at once, so the resume that follows already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("show_time", false).commit()
        // Pausing and resuming makes the list apply the setting without being rebuilt.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(text(0, R.id.puzzleTime) != "1:23")
    }
}
