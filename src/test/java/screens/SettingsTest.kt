/*
 * Drives the settings screen the way a player would. open sets up SettingsActivity and drains the
 * main looper so the fragment's preferences are bound; the tests then click or pick entries and
 * read back the default SharedPreferences. choose repeats the list dialog's rule of storing a
 * value only when the change listener accepts it. await polls for work that finishes off the main
 * thread. Tests that change the night mode reset it afterwards, since AppCompatDelegate holds it
 * statically. repository() makes sure the puzzle singletons belong to this test's application.
 */
package screens

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Looper
import android.util.TypedValue
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import androidx.room.RoomDatabase
import app.puzzle.repo.PuzzleRepository
import app.settings.SettingsFragment
import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.hashi.R
import com.cybetro.grid_puzzle.shared.data_repo.billing.db.BillingDatabase
import com.cybetro.grid_puzzle.shared.data_repo.puzzle.db.PuzzleDatabase
import com.cybetro.grid_puzzle.shared.ui.how_to_play.HowToPlayActivity
import com.cybetro.grid_puzzle.shared.ui.main.MainActivity
import com.cybetro.grid_puzzle.shared.ui.settings.SettingsActivity
import com.google.android.ump.UserMessagingPlatform
import consent.ConsentInfo
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The settings screen as the player uses it from the menu. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
class SettingsTest {
    /**
     * The application is recreated for each test, while static singletons are not. repository()
     * relies on telling the two apart.
     */
    private val app = RuntimeEnvironment.getApplication() as HashiApp
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * Built but not started, so a test can arrange state such as the consent flag before open()
     * calls setup.
     */
    private val controller = Robolectric.buildActivity(SettingsActivity::class.java)

    private fun open(): SettingsFragment {
        controller.setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if the settings container holds any other kind of fragment.
        return controller.get().supportFragmentManager.findFragmentById(R.id.settings) as SettingsFragment
    }

    /** What the list dialog does with the entry the player picks. */
    private fun choose(preference: ListPreference, value: String) {
        // A rejected change leaves the old value in place, just as picking a dialog entry does.
        if (preference.callChangeListener(value)) preference.value = value
        // Runs whatever the listener posted, such as an activity recreation, before the test looks
        // at the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun everySettingIsShownAndStored() {
        val fragment = open()
        savePng(controller.get(), "settings")
        // isShown also needs every parent group to be visible, so a hidden category would fail
        // here.
        for (key in listOf("color_theme", "dark_mode", "show_time", "show_puzzle_timer", "keep_screen_on", "highlight_errors", "reset_puzzles")) {
            assertTrue(key, fragment.findPreference<Preference>(key)!!.isShown)
        }
        for (key in listOf("show_puzzle_timer", "keep_screen_on", "highlight_errors")) {
            fragment.findPreference<SwitchPreference>(key)!!.performClick()
            // The fallback of true makes the check fail if the click stored nothing, not only if
            // it stored true.
            assertFalse(key, prefs.getBoolean(key, true))
        }
        assertEquals(10, fragment.findPreference<ListPreference>("color_theme")!!.entryValues.size)
        // The consent stand-in requires no privacy options.
        assertFalse(fragment.findPreference<Preference>("privacy_options")!!.isVisible)
    }

    @Test
    fun privacyOptionsEntryShowsTheFormWhenRequired() {
        val consent = UserMessagingPlatform.getConsentInformation(app) as ConsentInfo
        // Set before open(), so the screen sees privacy options as required when it first asks.
        consent.privacyOptionsRequired = true
        val entry = open().findPreference<Preference>("privacy_options")!!
        // The entry becomes visible only some time after opening. Each poll drains the main
        // looper, for up to a minute, and the assert after it reports a timeout.
        await { shadowOf(Looper.getMainLooper()).idle(); entry.isVisible }
        assertTrue(entry.isVisible)
        savePng(controller.get(), "settings_privacy_options")
        entry.performClick()
        // privacyOptionsFormShownTo records the activity the form was shown for. It must be the
        // settings activity itself.
        assertSame(controller.get(), consent.privacyOptionsFormShownTo)
    }

    @Test
    fun colourThemeChangeRecreatesTheScreen() {
        // A screen left behind the settings takes the new theme when it comes back.
        val behind = Robolectric.buildActivity(HowToPlayActivity::class.java).setup().pause().stop()
        val fragment = open()
        val before = controller.get()
        // Picking teal recreates the settings activity, so controller.get() returns a new instance
        // afterwards.
        choose(fragment.findPreference("color_theme")!!, "teal")
        assertEquals("teal", prefs.getString("color_theme", null))
        assertNotSame(before, controller.get())
        val name = TypedValue()
        // themeName resolves to the applied theme's name, which shows which theme the new activity
        // carries.
        controller.get().theme.resolveAttribute(R.attr.themeName, name, true)
        assertEquals("teal", name.string)
        savePng(controller.get(), "settings_teal")
        // The test expects the stopped screen to take teal once it is restarted and the looper has
        // run its work.
        behind.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        behind.get().theme.resolveAttribute(R.attr.themeName, name, true)
        assertEquals("teal", name.string)
    }

    @Test
    fun darkModeApplies() {
        val fragment = open()
        choose(fragment.findPreference("dark_mode")!!, "dark")
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Back to following the system, with no activity left to recreate, as other tests find it.
        controller.pause().stop().destroy()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun storedDarkModeAppliesAtStart() {
        // commit writes synchronously, unlike apply, so app.onCreate, run again by hand, finds
        // both values already stored.
        prefs.edit().putString("dark_mode", "dark").putString("color_theme", "teal").commit()
        app.onCreate()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        savePng(home.get(), "home_dark")
        // UI_MODE_NIGHT_MASK picks the night bits out of uiMode, so only the night setting is
        // compared.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, home.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        home.pause().stop().destroy()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun showTimeOffDisablesTheTimerSwitch() {
        val fragment = open()
        val timer = fragment.findPreference<SwitchPreference>("show_puzzle_timer")!!
        // The timer switch must be disabled right away, not only when the screen is next opened.
        fragment.findPreference<SwitchPreference>("show_time")!!.performClick()
        assertFalse(prefs.getBoolean("show_time", true))
        assertFalse(timer.isEnabled)
        controller.pause().stop().destroy()
        // Opened again with the time off, the timer switch starts disabled.
        val again = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val reopened = again.supportFragmentManager.findFragmentById(R.id.settings) as SettingsFragment
        assertFalse(reopened.findPreference<SwitchPreference>("show_puzzle_timer")!!.isEnabled)
    }

    @Test
    fun resetAllPuzzlesClearsEveryPuzzleAfterItsConfirmDialog() {
        // Calling repository() first waits for the first pack and ties the database to this test's
        // application.
        val dao = repository().database.puzzleDao()
        runBlocking {
            for (index in 0..1) {
                // Puzzles 0 and 1 of pack 0 get a last-played date, a played time and progress.
                // findStarted must then return exactly these two.
                dao.upsert(dao.findPuzzle(0, index)!!.copy(lastPlayed = Date(1_000L), timePlayed = 5_000L, progress = 40))
            }
            assertEquals(2, dao.findStarted().size)
        }
        val fragment = open()
        fragment.findPreference<Preference>("reset_puzzles")!!.performClick()
        // The latest dialog Robolectric saw is the reset confirmation that the click opened.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The clearing finishes off the main thread, so the dao is polled until no puzzle counts
        // as started.
        await { runBlocking { dao.findStarted() }.isEmpty() }
        assertEquals(0, runBlocking { dao.findStarted() }.size)
    }

    private fun await(done: () -> Boolean) {
        // Gives up after 60 seconds without failing. Each caller asserts afterwards, so a timeout
        // shows up as that assert failing.
        val waitUntil = System.currentTimeMillis() + 60_000
        // done is checked before the clock, so a condition that is already true returns at once.
        // Otherwise it polls every 20 ms.
        while (!done() && System.currentTimeMillis() < waitUntil) Thread.sleep(20)
    }

    /**
     * The repository of this test's app with its first pack written. The singletons that an earlier
     * test's app made are dropped once that app's first start is done, and the first start runs again.
     */
    private fun repository(): PuzzleRepository {
        var repo = PuzzleRepository.getInstance(app)
        // The first pack counts as written once countInRange(0, puzzlesPerPage) reaches
        // puzzlesPerPack.
        val firstPack = { runBlocking { repo.database.puzzleDao().countInRange(0, app.puzzlesPerPage) } >= app.puzzlesPerPack }
        await(firstPack)
        if (PuzzleRepository::class.java.getDeclaredField("hashiApp").apply { isAccessible = true }.get(repo) !== app) {
            for (owner in listOf(PuzzleRepository::class.java, PuzzleDatabase::class.java, BillingDatabase::class.java)) {
                val field = owner.getDeclaredField("instance").apply { isAccessible = true }
                (field.get(null) as? RoomDatabase)?.close()
                field.set(null, null)
            }
            app.onCreate()
            repo = PuzzleRepository.getInstance(app)
            // The first start runs again, so the wait is repeated before the new repository is
            // returned.
            await(firstPack)
        }
        return repo
    }
}
