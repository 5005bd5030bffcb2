/*
 * Drives MainActivity, the home screen, against the app's real puzzle database under Robolectric.
 * start() waits until the first start has written a full first pack. play() stores progress for
 * one puzzle and waits until that write holds. waitFor() pumps the main looper, because the
 * database answers on its own threads. Each test then opens the screen with home() and checks one
 * part of it: progress buttons, dark-mode contrast, difficulty buttons, the recently played list,
 * the resume button, sharing, the options menu, the colour theme and the rating prompt.
 * dropSingletons() clears the database and repository singletons after every test.
 */
package grid.ui

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingRepository
import app.db.PuzzleDao
import app.puzzle.Difficulty
import app.puzzle.repo.PuzzleRepository
import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.hashi.R
import com.cybetro.grid_puzzle.shared.data_repo.billing.db.BillingDatabase
import com.cybetro.grid_puzzle.shared.data_repo.puzzle.db.PuzzleDatabase
import com.cybetro.grid_puzzle.shared.ui.about.AboutActivity
import com.cybetro.grid_puzzle.shared.ui.how_to_play.HowToPlayActivity
import com.cybetro.grid_puzzle.shared.ui.intro.IntroActivity
import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity
import com.cybetro.grid_puzzle.shared.ui.main.MainActivity
import com.cybetro.grid_puzzle.shared.ui.main.view.ProgressBarButton
import com.cybetro.grid_puzzle.shared.ui.more_puzzle_games.MorePuzzleGamesActivity
import com.cybetro.grid_puzzle.shared.ui.settings.SettingsActivity
import com.cybetro.grid_puzzle.shared.ui.shop.ShopActivity
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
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
import org.robolectric.fakes.RoboMenu
import prefs.PreferencesHelper

/** The home screen as a player starts and uses it. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private val app = RuntimeEnvironment.getApplication() as HashiApp
    /**
     * The app's own preference file, under the name PreferencesHelper gives. Tests seed settings
     * here before they open the screen.
     */
    private val prefs = app.getSharedPreferences(PreferencesHelper.preferencesName(app), 0)
    private lateinit var dao: PuzzleDao

    @Before
    fun start() {
        // The singletons outlive a test's app: they are made again for this one, after an earlier
        // app's first start has written its pack.
        val stale = PuzzleRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null)
        if (stale != null) {
            dao = (stale as PuzzleRepository).database.puzzleDao()
            // The old first pack is awaited before the singletons are dropped. This way its writes
            // are done, not still running, when app.onCreate() starts over for this test's app.
            awaitFirstPack()
            dropSingletons()
            app.onCreate()
        }
        // In both cases dao now comes from the repository built for this test's app.
        dao = PuzzleRepository.getInstance(app).database.puzzleDao()
        awaitFirstPack()
    }

    /**
     * The condition is polled until countInRange(0, puzzlesPerPage) equals puzzlesPerPack.
     * countInRange suspends, so it is wrapped in runBlocking inside the condition.
     */
    private fun awaitFirstPack() = waitFor { runBlocking { dao.countInRange(0, app.puzzlesPerPage) } == app.puzzlesPerPack }

    @After
    fun dropSingletons() {
        // Left open: the screens' queries may still be running on them.
        for (owner in listOf(PuzzleDatabase::class.java, BillingDatabase::class.java, PuzzleRepository::class.java)) {
            // Each class's static instance is set to null by reflection, so the next getInstance
            // call builds a new one.
            owner.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        // BillingRepository's instance is reachable directly, so it is cleared without reflection.
        BillingRepository.instance = null
    }

    /** Runs the main looper until [done], as the database answers on its own threads. */
    private fun waitFor(done: () -> Boolean) {
        // Allows 20 seconds. The first check after the deadline fails with "timed out".
        val until = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < until)
            // Each round runs what is queued on the main looper, then sleeps 20 ms so the database
            // threads can move on before done() is asked again.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The first start's writes of the first pack may still replace its rows: stored until it stays. */
    private fun play(level: Difficulty, index: Int, progress: Int, at: Long) = waitFor {
        runBlocking {
            // Copies the stored row with the play time, 75 000 ms played and the given progress,
            // and writes it back. The !! fails if the row is not stored yet.
            dao.insert(dao.findPuzzle(level.ordinal, index)!!.copy(lastPlayed = Date(at), timePlayed = 75_000L, progress = progress))
            // The half-second pause gives a still-running first-start write the chance to replace
            // the row. The loop repeats until lastPlayed still equals at after that pause.
            Thread.sleep(500)
            dao.findPuzzle(level.ordinal, index)!!.lastPlayed?.time == at
        }
    }

    /**
     * setup() takes the activity through create, start and resume. The controller is returned, so
     * a test can see the activity being recreated.
     */
    private fun home(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun <T : View> MainActivity.view(id: Int): T = findViewById<T>(id)!!

    private fun MainActivity.list() = view<RecyclerView>(R.id.recentlyPlayedViewRoot)

    /** The rows of the recently played list, laid out, as their texts. */
    private fun MainActivity.rows(): List<List<String>> {
        val list = list()
        // A RecyclerView creates child views only when it is measured and laid out, so the list is
        // given an exact 1000 by 2000 size first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        // Each row becomes its title, progress and finished-time texts, in that order.
        return (0 until list.childCount).map { i ->
            listOf(R.id.recentlyPlayedTitle, R.id.recentlyPlayedProgress, R.id.recentlyPlayedFinishedTime)
                .map { list.getChildAt(i).findViewById<TextView>(it)!!.text.toString() }
        }
    }

    /**
     * Takes the next started intent from the shadow, so calls made one after another see starts
     * one after another.
     */
    private fun MainActivity.nextStarted(): Intent = shadowOf(this).nextStartedActivity

    @Test
    fun startsOnHomeWithEachDifficultysProgress() {
        // Two mild puzzles, one at 100 and one at 40, plus one fiendish puzzle at 100.
        play(Difficulty.MILD, 0, 100, 1000)
        play(Difficulty.MILD, 1, 40, 2000)
        play(Difficulty.FIENDISH, 3, 100, 3000)
        val activity = home().get()
        val buttons = listOf(R.id.progressBar0, R.id.progressBar1, R.id.progressBar2, R.id.progressBar3)
            .map { activity.view<ProgressBarButton>(it) }
        // The counts arrive from the database, so the test waits until every button has its total.
        waitFor { buttons.all { it.totalCount == app.puzzlesPerPage } }
        // Each pair is finished to in-progress, per button: mild 1 and 1, fiendish 1 and 0, and
        // the other two 0 and 0. So progress 100 counts as finished and 40 as in progress.
        assertEquals(listOf(1 to 1, 0 to 0, 1 to 0, 0 to 0), buttons.map { it.finishedCount to it.inProgressCount })
    }

    @Test
    @Config(qualifiers = "night")
    fun homeTextIsReadableInDarkMode() {
        val activity = home().get()
        // The third child of the first progress button is taken as its counts text.
        val counts = activity.view<ProgressBarButton>(R.id.progressBar0).getChildAt(2) as TextView
        for (colour in (activity.view<ImageView>(R.id.homeBgImage).drawable as GradientDrawable).colors!!) {
            // Each colour of the background gradient must reach a contrast ratio of at least 4.5
            // against that text, the WCAG minimum for normal text.
            assertTrue(ColorUtils.calculateContrast(counts.currentTextColor, colour) >= 4.5)
        }
    }

    @Test
    fun difficultyButtonOpensItsLevelList() {
        val activity = home().get()
        // The default of -1 makes a missing extra fail the check instead of passing as 0, MILD's
        // ordinal.
        activity.view<View>(R.id.levelButton2).performClick()
        val intent = activity.nextStarted()
        assertEquals(LevelActivity::class.java.name, intent.component!!.className)
        assertEquals(Difficulty.FIENDISH.ordinal, intent.getIntExtra("difficulty_level", -1))
    }

    @Test
    fun recentlyPlayedListsPlayedPuzzlesAndOpensOne() {
        val activity = home().get()
        // With nothing played, the adapter holds one placeholder row whose progress and time are
        // empty.
        waitFor { activity.list().adapter!!.itemCount == 1 }
        assertEquals(listOf(listOf("No puzzle played yet.", "", "")), activity.rows())

        play(Difficulty.DIFFICULT, 4, 100, 1000)
        play(Difficulty.MILD, 2, 42, 2000)
        waitFor { activity.list().adapter!!.itemCount == 2 }
        // The newest comes first: mild index 2, played at 2000, is above difficult index 4, played
        // at 1000. Numbers show one higher than the index, 42 shows as 42%, and the finished
        // puzzle shows Finished with its 75 000 ms as 01:15.
        assertEquals(listOf(listOf("Mild #3", "42%", ""), listOf("Difficult #5", "Finished", "01:15")), activity.rows())

        // The second row, the difficult puzzle, is clicked. The puzzle screen is named by a
        // class-name string.
        activity.list().getChildAt(1).performClick()
        val intent = activity.nextStarted()
        assertEquals("com.cybetro.grid_puzzle.hashi.ui.puzzle.HashiActivity", intent.component!!.className)
        assertEquals(Difficulty.DIFFICULT.ordinal, intent.getIntExtra("difficulty_level", -1))
        assertEquals(4, intent.getIntExtra("puzzle_index", -1))
    }

    @Test
    fun resumeButtonOpensTheNextPuzzle() {
        // The last played puzzle is solved: the button goes on with the next unsolved one.
        play(Difficulty.MILD, 0, 100, 1000)
        // Mild 0 and 1 are finished, mild 1 most recently at 2000. Mild 2 is at 30% but was played
        // earliest, at 500.
        play(Difficulty.MILD, 1, 100, 2000)
        play(Difficulty.MILD, 2, 30, 500)
        val activity = home().get()
        val button = activity.view<TextView>(R.id.homeNextPuzzleBtn)
        // The button's data loads off the main thread, so the test waits for it to become visible.
        waitFor { button.visibility == View.VISIBLE }
        // The label names the next unsolved puzzle, mild index 2, shown as #3.
        assertEquals("Mild #3", button.text.toString())
        button.performClick()
        val intent = activity.nextStarted()
        assertEquals("com.cybetro.grid_puzzle.hashi.ui.puzzle.HashiActivity", intent.component!!.className)
        assertEquals(2, intent.getIntExtra("puzzle_index", -1))
    }

    @Test
    fun shareSendsTheStoreLink() {
        val activity = home().get()
        activity.view<View>(R.id.homeShare).performClick()
        val chooser = activity.nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the ACTION_SEND intent, and its text is the store page for this app's
        // package.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun optionsMenuOpensEachScreenAndHidesMorePuzzleGamesWhenAdFree() {
        val activity = home().get()
        val screens = mapOf(
            R.id.action_main_settings to SettingsActivity::class.java,
            R.id.action_main_how_to_play to HowToPlayActivity::class.java,
            R.id.action_main_more_puzzle_games to MorePuzzleGamesActivity::class.java,
            R.id.action_main_shop to ShopActivity::class.java,
            R.id.action_main_about to AboutActivity::class.java,
            R.id.action_main_gameplay_intro to IntroActivity::class.java,
        )
        // Each item must report that it was handled and must start exactly its screen.
        // nextStarted() takes each start away, so the checks don't mix.
        for ((item, screen) in screens) {
            assertTrue(shadowOf(activity).clickMenuItem(item))
            assertEquals(screen.name, activity.nextStarted().component!!.className)
        }
        // A separate RoboMenu is filled and prepared by the activity itself, so item visibility
        // can be read without an action bar.
        val menu = RoboMenu(activity)
        activity.onCreateOptionsMenu(menu)
        activity.onPrepareOptionsMenu(menu)
        assertTrue(menu.findItem(R.id.action_main_gameplay_intro).isVisible)
        assertTrue(menu.findItem(R.id.action_main_more_puzzle_games).isVisible)
        // With the ad-free entitlement, more puzzle games is hidden.
        EntitlementUiUpdater(true, activity).run()
        activity.onPrepareOptionsMenu(menu)
        assertFalse(menu.findItem(R.id.action_main_more_puzzle_games).isVisible)
    }

    @Test
    fun storedColourThemeIsAppliedAndAChangeRecreates() {
        // apply() is enough here, because the value is visible in memory at once, before the
        // activity is built.
        prefs.edit().putString("color_theme", "teal").apply()
        val controller = home()
        // Resolves the themeName attribute from the activity's theme; the stored teal must come
        // back as the string teal.
        val name = TypedValue().also { controller.get().theme.resolveAttribute(R.attr.themeName, it, true) }
        assertEquals("teal", name.string)
        val first = controller.get()
        // A new value on themeChanges, followed by idling the main looper, must leave the
        // controller holding a different activity instance, that is, a recreate.
        BillingRepository.getInstance(null).themeChanges.value = Unit
        shadowOf(Looper.getMainLooper()).idle()
        assertNotSame(first, controller.get())
    }

    @Test
    fun startsThroughTheConsentStepToTheRatingPrompt() {
        // Ten finished puzzles are seeded before the first start.
        prefs.edit().putInt("num_finished", 10).apply()
        home()
        // The threshold key is written by the rating step, so its presence is what the test waits
        // for.
        waitFor { prefs.contains("next_rating_threshold") }
        // After the steps the stored consent status is 1, the player has been asked once, and the
        // threshold has moved from the seeded 10 finished to 20.
        assertEquals(1, app.getSharedPreferences("__GOOGLE_FUNDING_CHOICE_SDK_INTERNAL__", 0).getInt("consent_status", 0))
        assertEquals(1, prefs.getInt("times_asked_for_rating", 0))
        assertEquals(20, prefs.getInt("next_rating_threshold", 0))
    }
}
