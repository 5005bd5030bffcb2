/*
 * Lists the puzzles of one difficulty and lets the player open or reset them. onCreate reads the
 * difficulty index from the intent and creates the LevelViewModel for it, then sets up the
 * toolbar, the shop button and the floating button. The floating button shrinks while the list
 * scrolls down and grows back on scrolling up, except while a selection action mode is open.
 * finishActionMode clears that mode and grows the button again. Opening and resetting puzzles run
 * on the IO dispatcher.
 */
package com.cybetro.grid_puzzle.shared.ui.level

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.levels.LevelHost
import app.levels.LevelViewModel
import app.levels.LevelViewModelFactory
import app.levels.resetLevelPuzzles
import app.levels.openFirstUnsolvedPuzzle
import app.puzzle.Difficulty
import app.puzzle.repo.PuzzleRepository
import app.ui.main.ThemedActivity
import com.cybetro.grid_puzzle.hashi.databinding.LevelActivityBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.ClickHandler

/** The puzzles of the difficulty under "difficulty_level", in a LevelListFragment. */
class LevelActivity : ThemedActivity(), LevelHost {
    lateinit var viewModel: LevelViewModel
    lateinit var binding: LevelActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives index 0, the first Difficulty entry; an index outside the entries
        // throws.
        val level = Difficulty.entries[intent.getIntExtra("difficulty_level", 0)]
        // Made before the layout, whose list fragment finds it among the activity's view models.
        viewModel = ViewModelProvider(this, LevelViewModelFactory(level)).get(LevelViewModel::class.java)
        binding = LevelActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        setTitle(level.nameRes)
        binding.shopButton.setOnClickListener(ClickHandler(2, this))
        // Opens the first unsolved puzzle of the level.
        binding.fab.setOnClickListener {
            CoroutineScope(Dispatchers.IO).launch { openFirstUnsolvedPuzzle(this@LevelActivity) }
        }
    }

    /** Resets the given puzzles of the level, as the confirm dialog asked. */
    fun resetPuzzles(puzzleIndices: IntArray) {
        CoroutineScope(Dispatchers.IO).launch {
            resetLevelPuzzles(PuzzleRepository.getInstance(null), this@LevelActivity, puzzleIndices)
        }
    }

    /** The selection's action mode ended: the button comes back. */
    fun finishActionMode() {
        viewModel.actionMode = null
        binding.fab.extend()
    }

    override fun onListScrolled(dy: Int) {
        // During a selection the button stays as it is, and a dy of zero changes nothing.
        if (viewModel.actionMode != null) return
        if (dy > 0) binding.fab.shrink() else if (dy < 0) binding.fab.extend()
    }
}
