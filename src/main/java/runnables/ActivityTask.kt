/*
 * run casts activity to LevelActivity and value to Int?, then starts the intent that
 * HashiApp.createIntent builds from the view model's level and that index.
 */
package runnables

import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity

/**
 * Work handed to an activity's UI thread. Kind 5, the one the app makes, opens the puzzle of the
 * level screen's difficulty at the index in [value]; a null index (none left unsolved) opens none.
 */
class ActivityTask(val activity: Any, val kind: Int, val value: Any?) : Runnable {
    override fun run() {
        // Any activity that is not a LevelActivity makes this cast throw ClassCastException.
        val levelActivity = activity as LevelActivity
        val puzzleIndex = value as Int? ?: return
        levelActivity.startActivity(HashiApp.createIntent(levelActivity, levelActivity.viewModel.level, puzzleIndex))
    }
}
