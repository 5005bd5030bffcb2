/*
 * Finds the first active, unfinished puzzle of the activity's level and posts its index, or null,
 * to the activity.
 */
package app.levels

import app.puzzle.repo.PuzzleRepository
import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity
import runnables.ActivityTask

suspend fun openFirstUnsolvedPuzzle(activity: LevelActivity) {
    PuzzleRepository.getInstance(null)
        .let { repo ->
            val viewModel = activity.viewModel
            // The start index is -1, and the result is handed to the UI thread as task 5.
            val nextPuzzleIndex = repo.fetchNextPuzzleIndex(viewModel.level.ordinal, -1)
            activity.runOnUiThread(ActivityTask(activity, 5, nextPuzzleIndex))
        }
}
