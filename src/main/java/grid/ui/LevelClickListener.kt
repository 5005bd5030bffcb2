/*
 * Launches a new game at a fixed difficulty and puzzle index when a view is clicked, using the
 * fragment's host activity to start it.
 */
package grid.ui

import android.view.View
import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.shared.ui.main.MainActivity
import app.puzzle.Difficulty

/**
 * Starts the game activity at the specified level and puzzle index.
 */
class LevelClickListener(
	private val level: Difficulty,
	private val fragment: MainFragment,
	private val puzzleIndex: Int
) : View.OnClickListener {

	override fun onClick(view: View) {
		val activity = fragment.activity
		// If the fragment is detached, activity is null and fails this check, so the click does
		// nothing.
		if (activity is MainFragmentListener) {
			val mainActivity = activity as MainActivity
			mainActivity.startActivity(HashiApp.newGameIntent(mainActivity, level, puzzleIndex))
		}
	}
}
