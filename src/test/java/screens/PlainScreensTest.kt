/*
 * Opens three screens and checks that each one closes. The how-to-play and more-games screens
 * close through the up action, and the intro closes through its close button. open builds any
 * ThemedActivity through setup and saves a PNG of it before returning it. The more-games test also
 * checks that tapping the last entry opens that game's store page.
 */
package screens

import android.net.Uri
import android.view.View
import app.ui.main.ThemedActivity
import com.cybetro.grid_puzzle.hashi.R
import com.cybetro.grid_puzzle.shared.ui.how_to_play.HowToPlayActivity
import com.cybetro.grid_puzzle.shared.ui.intro.IntroActivity
import com.cybetro.grid_puzzle.shared.ui.more_puzzle_games.MorePuzzleGamesActivity
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** How to play, the gameplay intro and more puzzle games open, and close again. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
class PlainScreensTest {
    /**
     * The bound to ThemedActivity lets one helper return each screen as its own type. The PNG is
     * taken after setup, so the laid-out screen is what gets drawn.
     */
    private fun <T : ThemedActivity> open(type: Class<T>, png: String): T =
        Robolectric.buildActivity(type).setup().get().also { savePng(it, png) }

    @Test
    fun howToPlayOpensAndItsUpButtonClosesIt() {
        val activity = open(HowToPlayActivity::class.java, "how_to_play")
        activity.onSupportNavigateUp()
        // isFinishing turns true as soon as finish() is called, before destroy, so it shows the
        // screen asked to close.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun introOpensAndItsButtonClosesIt() {
        val activity = open(IntroActivity::class.java, "intro")
        activity.findViewById<View>(R.id.introCloseBtn)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun morePuzzleGamesOpensAStorePageAndCloses() {
        val activity = open(MorePuzzleGamesActivity::class.java, "more_puzzle_games")
        val list = activity.findViewById<LinearLayout>(R.id.morePuzzleGamesList)!!
        // The last child is checked against the last package in more_puzzle_games_packages. The
        // test therefore relies on the list's children following that array's order.
        list.getChildAt(list.childCount - 1).performClick()
        val packageName = activity.resources.getStringArray(R.array.more_puzzle_games_packages).last()
        assertEquals(Uri.parse("market://details?id=$packageName"), shadowOf(activity).nextStartedActivity.data)
        activity.onSupportNavigateUp()
        assertTrue(activity.isFinishing)
    }
}
