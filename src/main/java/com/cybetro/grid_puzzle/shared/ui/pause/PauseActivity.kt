/*
 * Shows a pause screen with the puzzle name, its difficulty and number, and its elapsed time,
 * taken from the launching intent's extras and shared preferences; continuing just finishes the
 * activity.
 */
package com.cybetro.grid_puzzle.shared.ui.pause

import android.content.Context
import android.os.Bundle
import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.hashi.R
import prefs.PreferencesHelper
import databinding.PauseActivityBinding
import app.puzzle.Difficulty
import app.ui.main.ThemedActivity
import app.util.TimeUtils

class PauseActivity : ThemedActivity() {

    lateinit var binding: PauseActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PauseActivityBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        val app = application as HashiApp
        val puzzleName = app.getPuzzleName()
        binding.pauseTextPuzzleName.text = puzzleName

        val difficultyLevel = intent.getIntExtra("difficulty_level", -1)
        val puzzleIndex = intent.getIntExtra("puzzle_index", -1)

        // A missing extra keeps its default of -1, which leaves the puzzle text as laid out;
        // difficulty_level must be a valid ordinal of Difficulty.
        if (difficultyLevel > -1 && puzzleIndex > -1) {
            val labelId = Difficulty.values()[difficultyLevel].labelId
            // The stored index is 0-based, so puzzle_index 4 is shown as puzzle 5.
            val puzzleText = resources.getString(R.string.pause_current_puzzle, resources.getText(labelId), puzzleIndex + 1)
            binding.pauseTextPuzzle.text = puzzleText
        }

        val prefs = getSharedPreferences(PreferencesHelper.preferencesName(this), Context.MODE_PRIVATE)
        // Both settings must be on, and each counts as on when unset.
        val showTime = prefs.getBoolean("show_time", true) && prefs.getBoolean("show_puzzle_timer", true)
        val puzzleTime: Long = intent.getLongExtra("puzzle_time", -1)

        if (showTime && puzzleTime > -1) {
            val time = TimeUtils.formatTime(puzzleTime)
            binding.pauseTextTime.text = time
        }

        binding.pauseContinueBtn.setOnClickListener {
            finish()
        }
    }
}
