package app.puzzle.load

import app.db.PuzzleEntity
import game.PuzzleGame

/**
 * Holds the entity so that run can insert it later.
 */
class PuzzleLoadCoroutine(
    val game: PuzzleGame,
    val puzzle: PuzzleEntity,
) {

    // Stores the puzzle through the puzzle DAO.
    suspend fun run() {
        game.repository.database.puzzleDao().insert(puzzle)
    }
}
