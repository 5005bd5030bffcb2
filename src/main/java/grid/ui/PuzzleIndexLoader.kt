package grid.ui

import app.puzzle.repo.PuzzleRepository
import app.puzzle.Difficulty
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Looks up the next puzzle index for [level] and hands it to the fragment on the UI thread.
 */
class PuzzleIndexLoader(
	private val level: Difficulty,
	private val puzzleIndex: Int,
	private val fragment: MainFragment,
	completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) = load()

	suspend fun load() {
		val nextPuzzleIndex = PuzzleRepository.getInstance(null).fetchNextPuzzleIndex(level.ordinal, puzzleIndex)
		// If the fragment is detached by the time the lookup returns, the result is dropped.
		fragment.activity?.runOnUiThread { fragment.showNextPuzzleButton(level, nextPuzzleIndex) }
	}
}
