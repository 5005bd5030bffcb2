package app.puzzle.load

import app.db.PuzzleEntity
import game.PuzzleGame

/**
 * Holds the entity so that run can insert it later.
 */
class PuzzleLoadCoroutine(
    val repository: PuzzleGame,
    val level: PuzzleEntity,
) {

    // Stores the level through the puzzle DAO.
    suspend fun run() {
        repository.repository.database.puzzleDao().insert(level)
    }
}
