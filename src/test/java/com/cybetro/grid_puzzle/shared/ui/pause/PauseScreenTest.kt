/*
 * Opens the pause screen under Robolectric with a fixed Intent (difficulty 2, puzzle index 4, 75
 * 000 ms played) and checks what it shows and how it closes. Every controller made by pause() is
 * kept in opened, so close() can destroy all of them after each test. The first test reads the
 * labels, renders the window to a PNG file and presses continue. The second test turns each of the
 * two time settings off in turn and expects an empty time label.
 */
package com.cybetro.grid_puzzle.shared.ui.pause

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.preference.PreferenceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The pause screen, opened with the extras that the puzzle screen's pause icon sends. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
class PauseScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val opened = mutableListOf<ActivityController<PauseActivity>>()

    /**
     * These extras drive the labels checked below. Level 2 shows as Fiendish and index 4 as #5,
     * one higher. The 75_000 ms are 75 seconds, one minute and fifteen, so they show as 01:15.
     */
    private fun pause() = Robolectric.buildActivity(
        PauseActivity::class.java,
        Intent(app, PauseActivity::class.java).putExtra("difficulty_level", 2).putExtra("puzzle_index", 4).putExtra("puzzle_time", 75_000L),
    ).setup().also { opened.add(it) }.get()

    /** Destroyed, so that no later test's night mode change recreates them. */
    @After
    fun close() = opened.forEach { it.destroy() }

    @Test
    fun showsThePuzzleAndItsTimeAndContinueReturns() {
        val pause = pause()
        assertEquals("Hashi", pause.binding.pauseTextPuzzleName.text.toString())
        assertEquals("Fiendish #5", pause.binding.pauseTextPuzzle.text.toString())
        assertEquals("01:15", pause.binding.pauseTextTime.text.toString())
        // The whole decor view is drawn into an ARGB bitmap of the same size and saved under
        // target/, so the laid-out screen can be looked at. Nothing is asserted on the image.
        val screen = pause.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/pause.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        pause.binding.pauseContinueBtn.performClick()
        // Continue only has to finish the activity; no result and no next screen are checked.
        assertTrue(pause.isFinishing)
    }

    @Test
    fun theTimeFollowsTheShowTimeAndPuzzleTimerSettings() {
        for (key in listOf("show_time", "show_puzzle_timer")) {
            // Both keys are set true and then the loop's key alone is set false, so each pass has
            // one setting off and the other on. commit() writes synchronously, before the next
            // pause() opens a screen.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("show_time", true)
                .putBoolean("show_puzzle_timer", true).putBoolean(key, false).commit()
            // A new screen is opened in each pass, after that pass's settings are written.
            assertEquals("", pause().binding.pauseTextTime.text.toString())
        }
    }
}
