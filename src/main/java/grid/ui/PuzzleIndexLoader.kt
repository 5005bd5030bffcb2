package grid.ui

import androidx.emoji2.text.n_2
import app.puzzle.repo.PuzzleRepository
import app.puzzle.Difficulty

/**
 * Looks up the next puzzle index for [level] and hands it to the fragment on the UI thread.
 */
class PuzzleIndexLoader(
	private val level: Difficulty,
	private val puzzleIndex: Int,
	private val fragment: MainFragment
) {

	suspend fun invokeSuspend() {
		val nextPuzzleIndex = PuzzleRepository.get(null).fetchNextPuzzleIndex(level.ordinal, puzzleIndex)
		// If the fragment is detached by the time the lookup returns, the result is dropped.
		fragment.activity?.runOnUiThread(n_2(nextPuzzleIndex, fragment, level, 2))
	}
}
