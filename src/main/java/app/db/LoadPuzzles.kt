package app.db

import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.shared.data_repo.puzzle.db.PuzzleDatabase

/**
 * Load the first page of puzzles and write them to the puzzle database.
 *
 * @param app the [HashiApp] instance
 */
suspend fun loadPuzzles(app: HashiApp) {
    // Page 0 is the first page; no later pages are read here.
    val puzzleGrids = app.loadPuzzlePage(0)
    val puzzleDao = PuzzleDatabase.getInstance(app).puzzleDao()
    puzzleDao.insertAll(puzzleGrids)
}
