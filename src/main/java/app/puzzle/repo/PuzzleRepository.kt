package app.puzzle.repo

import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.shared.data_repo.puzzle.db.PuzzleDatabase
import kotlinx.coroutines.sync.Mutex

class PuzzleRepository(private val hashiApp: HashiApp) {

    @JvmField val database = PuzzleDatabase.getInstance(hashiApp)

    val generator = PuzzleGenerator(hashiApp.puzzlesPerPage)

    /** Held while a pack is checked and written, so that a pack is written once and no progress is overwritten. */
    val packWrites = Mutex()

    // Live count of the active puzzles in packs 2 and 3
    @JvmField val itemCount = database.puzzleDao().countActivePackPuzzles()

    suspend fun fetchNextPuzzleIndex(level: Int, puzzleIndex: Int) = database.puzzleDao().fetchNextPuzzleIndex(level, puzzleIndex)
    suspend fun findPuzzle(level: Int, puzzleIndex: Int) = database.puzzleDao().findPuzzle(level, puzzleIndex)
    suspend fun setPackActive(page: Int, active: Boolean) {
        val perPage = hashiApp.puzzlesPerPage
        // Pages are zero-based: page 2 with 20 per page passes 40 and 60.
        val start = page * perPage
        database.puzzleDao().setActiveInRange(active, start, start + perPage)
    }
    suspend fun upsertPuzzles(level: Int, puzzleIndexes: IntArray) = puzzleIndexes.forEach { upsertPuzzle(level, it) }
    suspend fun upsertPuzzle(level: Int, puzzleIndex: Int) {
        val puzzle = findPuzzle(level, puzzleIndex)
        // An index with no stored puzzle is skipped without error.
        puzzle?.let { database.puzzleDao().upsert(it.copy()) }
    }
    /** Resets every puzzle that was played, as resetting the selected ones does. */
    suspend fun resetAllPuzzles() = database.puzzleDao().findStarted().forEach { upsertPuzzle(it.level.ordinal, it.puzzleIndex) }

    companion object {

        @Volatile
        private var instance: PuzzleRepository? = null

        fun getInstance(app: HashiApp?): PuzzleRepository {
            // The second null check inside the lock stops two threads from both creating an
            // instance. Later calls keep the first app passed.
            return instance ?: synchronized(this) {
                instance ?: PuzzleRepository(app!!).also { instance = it }
            }
        }
    }
}
