/*
 * Passes the activity's level ordinal and the given puzzle indices to the repository's
 * upsertPuzzles, which does the work.
 */
package app.levels

import app.puzzle.repo.PuzzleRepository
import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity

suspend fun resetLevelPuzzles(
        repo: PuzzleRepository,
        activity: LevelActivity,
        puzzleIndices: IntArray
) {
    // The level is passed as its Difficulty ordinal together with the given puzzle indices.
    repo.upsertPuzzles(activity.viewModel.level.ordinal, puzzleIndices)
}
