/*
 * Robolectric tests of the app's Room databases as its first start leaves them. The first start
 * writes pack 0 for every difficulty while the test thread goes on, so each test first waits until
 * that pack is complete. The view models' SQL runs here through CursorQuery with bound arguments,
 * and play stores a puzzle as if it had been played. The static singletons are dropped after each
 * test. start rebuilds them for a new app only after the old app's write has finished.
 */
package app.db

import action.Bridge
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import org.robolectric.RuntimeEnvironment
import app.billing.SkuEntity
import app.bridge.HashiGrid
import app.puzzle.Difficulty
import app.puzzle.repo.PuzzleRepository
import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.shared.data_repo.billing.db.BillingDatabase
import com.cybetro.grid_puzzle.shared.data_repo.puzzle.db.PuzzleDatabase
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The puzzle and billing databases as the app starts and uses them, on Room and SQLite. */
@RunWith(RobolectricTestRunner::class)
class PuzzleStorageTest {
    private val app = RuntimeEnvironment.getApplication() as HashiApp
    private lateinit var repo: PuzzleRepository
    private lateinit var dao: PuzzleDao

    @Before
    fun start() {
        // The singletons outlive a test's app: one made for an earlier app is dropped once that
        // app's first start has written its pack, and the first start runs again for this app.
        val stale = PuzzleRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null)
        if (stale != null && PuzzleRepository::class.java.getDeclaredField("hashiApp").apply { isAccessible = true }.get(stale) !== app) {
            // awaitFirstPack reads through dao, so dao is first pointed at the stale repository's
            // database.
            dao = (stale as PuzzleRepository).database.puzzleDao()
            awaitFirstPack()
            dropSingletons()
            app.onCreate()
        }
        repo = PuzzleRepository.getInstance(app)
        dao = repo.database.puzzleDao()
        awaitFirstPack()
    }

    private fun awaitFirstPack() {
        val waitUntil = System.currentTimeMillis() + 60_000
        // Waits up to 60 s, polling every 50 ms, until the first page's index range holds a full
        // pack across all levels; on timeout it just returns.
        while (count(0, app.puzzlesPerPage) < app.puzzlesPerPack && System.currentTimeMillis() < waitUntil) Thread.sleep(50)
    }

    @After
    fun dropSingletons() {
        for (owner in listOf(PuzzleDatabase::class.java, BillingDatabase::class.java, PuzzleRepository::class.java)) {
            val field = owner.getDeclaredField("instance").apply { isAccessible = true }
            (field.get(null) as? RoomDatabase)?.close()
            field.set(null, null)
        }
    }

    private fun count(start: Int, end: Int) = runBlocking { dao.countInRange(start, end) }

    private fun <T> run(kind: Int, sql: String, vararg args: Int) = runBlocking {
        // Each argument gets one bind slot, and Room's bind indexes start at 1, hence i + 1.
        val query = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { i, arg -> query.bindLong(i + 1, arg.toLong()) }
        // The cast to T is unchecked, so a wrong T shows up only when the list's elements are
        // used.
        @Suppress("UNCHECKED_CAST")
        execute(CursorQuery(dao, query, kind)) as T
    }

    private fun levelList(level: Difficulty) = run<List<PuzzleSummary>>(7, LEVEL_LIST, level.ordinal)

    /** Saves a puzzle as played: progress, time, history and one bridge cell's value. */
    private fun play(level: Difficulty, index: Int, progress: Int, at: Long): PuzzleEntity = runBlocking {
        val stored = dao.findPuzzle(level.ordinal, index)!!
        // A cell that is not fixed is not an island, so writing 5 there leaves the clues alone.
        val bridgeCell = stored.fixedValuesMask!!.indexOfFirst { !it }
        // clone leaves the array that findPuzzle returned unchanged.
        val values = stored.values!!.clone().also { it[bridgeCell] = 5 }
        stored.copy(lastPlayed = Date(at), timePlayed = 61_000L, progress = progress, history = "h$index", values = values)
            .also { dao.insert(it) }
    }

    @Test
    fun firstStartWritesTheFirstPackActive() {
        for (level in Difficulty.entries) {
            // With only pack 0 active, each level lists exactly the indices 0 to puzzlesPerPage -
            // 1.
            assertEquals((0 until app.puzzlesPerPage).toList(), levelList(level).map { it.puzzleIndex })
        }
        assertEquals(app.puzzlesPerPack, count(0, app.puzzlesPerPage))
        assertEquals(0, count(app.puzzlesPerPage, app.puzzlesPerPage * app.packCount))
    }

    @Test
    fun storedPuzzlesAreSolvedByFollowingTheHints() = runBlocking {
        for (level in Difficulty.entries) {
            for (index in 0 until app.puzzlesPerPage) {
                // From an empty board, each time the first bridge of the hint that the hint action finds
                val grid = HashiGrid(dao.findPuzzle(level.ordinal, index)!!)
                while (!grid.isSolved) {
                    // Only the first bridge of each hint is placed before asking again; when no
                    // hint is found the loop stops, and the assertion message names the level and
                    // index.
                    val bridge = grid.nextHint()?.first() as Bridge? ?: break
                    grid.toggleBridge(bridge.start, bridge.end, false, true)
                }
                assertTrue("$level $index", grid.isSolved)
            }
        }
    }

    @Test
    fun savedProgressTimeAndHistoryReadBack() = runBlocking {
        val saved = play(Difficulty.FIENDISH, 3, 40, 1_000L)
        assertEquals(saved, dao.findPuzzle(Difficulty.FIENDISH.ordinal, 3))
        // Only the played puzzle has a progress; the others in the level list have null.
        assertEquals(listOf(40), levelList(Difficulty.FIENDISH).mapNotNull { it.progress })
    }

    @Test
    fun statisticsCountStartedAndFinishedPerDifficulty() {
        play(Difficulty.MILD, 0, 100, 1_000L)
        play(Difficulty.MILD, 1, 50, 2_000L)
        play(Difficulty.SUPER_FIENDISH, 7, 100, 3_000L)
        val stats = run<List<ProgressStatistics>>(5, STATISTICS)
        // Each level has 20 puzzles. MILD has two started and one at 100, and SUPER_FIENDISH has
        // one puzzle that is both started and finished.
        assertEquals(listOf(
            ProgressStatistics(Difficulty.MILD, 20, 2, 1), ProgressStatistics(Difficulty.DIFFICULT, 20, 0, 0),
            ProgressStatistics(Difficulty.FIENDISH, 20, 0, 0), ProgressStatistics(Difficulty.SUPER_FIENDISH, 20, 1, 1),
        ), stats)
    }

    @Test
    fun recentlyPlayedNewestFirst() {
        play(Difficulty.MILD, 4, 10, 1_000L)
        play(Difficulty.DIFFICULT, 2, 100, 3_000L)
        play(Difficulty.MILD, 9, 20, 2_000L)
        val recent = run<List<PuzzleSummary>>(6, RECENT)
        // Newest first: lastPlayed values of 3 000, 2 000 and 1 000 give the indices 2, 9 and 4.
        assertEquals(listOf(2, 9, 4), recent.map { it.puzzleIndex })
        assertEquals(Date(3_000L), recent[0].lastPlayed)
    }

    @Test
    fun resetSelectedThenAllPuzzles() = runBlocking {
        val fresh = dao.findPuzzle(Difficulty.MILD.ordinal, 1)
        play(Difficulty.MILD, 1, 30, 1_000L)
        play(Difficulty.MILD, 2, 30, 2_000L)
        play(Difficulty.DIFFICULT, 5, 100, 3_000L)
        // MILD puzzle 1 is written fresh again, so it equals the row read before it was played,
        // while the other two keep their play.
        repo.upsertPuzzles(Difficulty.MILD.ordinal, intArrayOf(1))
        assertEquals(fresh, dao.findPuzzle(Difficulty.MILD.ordinal, 1))
        assertEquals(listOf(2, 5), dao.findStarted().map { it.puzzleIndex }.sorted())
        repo.resetAllPuzzles()
        assertEquals(emptyList<PuzzleSummary>(), dao.findStarted())
        assertNull(dao.findPuzzle(Difficulty.DIFFICULT.ordinal, 5)!!.progress)
    }

    @Test
    fun nextPuzzleIndexSkipsFinishedPuzzles() = runBlocking {
        val level = Difficulty.DIFFICULT.ordinal
        // The result is the first unfinished index after the one given. -1 gives 0 on a fresh
        // level, and 2 once 0 and 1 are at 100. 5 gives 6, and the last index gives null because
        // nothing lies past it.
        assertEquals(0, repo.fetchNextPuzzleIndex(level, -1))
        play(Difficulty.DIFFICULT, 0, 100, 1_000L)
        play(Difficulty.DIFFICULT, 1, 100, 2_000L)
        play(Difficulty.DIFFICULT, 2, 60, 3_000L)
        assertEquals(2, repo.fetchNextPuzzleIndex(level, -1))
        assertEquals(6, repo.fetchNextPuzzleIndex(level, 5))
        assertNull(repo.fetchNextPuzzleIndex(level, app.puzzlesPerPage - 1))
    }

    @Test
    fun packMadeActiveAndInactive() = runBlocking {
        // createPack(2) writes pack 2 inactive: indices 40 to 59 hold a full pack across the
        // levels, but MILD still lists only 20.
        dao.insertAll(repo.generator.createPack(2))
        assertEquals(app.puzzlesPerPack, count(40, 60))
        assertEquals(20, levelList(Difficulty.MILD).size)
        repo.setPackActive(2, true)
        assertEquals((0 until 20).toList() + (40 until 60).toList(), levelList(Difficulty.MILD).map { it.puzzleIndex })
        // Only pack 2's puzzles of every level are counted here, not those of pack 0.
        assertEquals(app.puzzlesPerPack, dao.countActiveExpansions())
        repo.setPackActive(2, false)
        assertEquals(20, levelList(Difficulty.MILD).size)
        assertEquals(0, dao.countActiveExpansions())
    }

    @Test
    fun purchaseStoredAndReset() = runBlocking {
        val database = BillingDatabase.getInstance(app)
        val skus = database.skuDao()
        val product = SkuEntity("hashi.adfree", "No ads", "Removes the ads", "1.99", "{}", null, null, null, null, null, null, null)
        database.productDetailsDao().insert(product)
        assertNull(skus.adFreeSku()!!.owned)
        // The purchase row carries only the id and the purchase fields, yet purchased() still
        // reports the title from the details row.
        skus.insertPurchase(SkuEntity("hashi.adfree", null, null, null, null, "order", 5L, "token", "{\"p\":1}", "sig", false, true))
        val bought = skus.purchased().single()
        assertEquals(listOf("No ads", "token", "sig"), listOf(bought.title, bought.purchaseToken, bought.signature))
        assertTrue(skus.adFreeSku()!!.isActive())
        // Storing the product details again keeps owned true, so refreshing a product does not
        // undo its purchase.
        database.productDetailsDao().insert(product)
        assertEquals(true, skus.adFreeSku()!!.owned)
        skus.resetPurchase(bought)
        assertEquals(emptyList<SkuEntity>(), skus.purchased())
        // After resetPurchase the product reads back as its details row alone.
        assertEquals(product, skus.adFreeSku())
    }

    companion object {
        // The queries of LevelViewModel and HomeViewModel
        const val LEVEL_LIST = "SELECT level, pack, puzzleIndex, numRows, numCols, lastPlayed, timePlayed, progress FROM puzzle WHERE level=? AND active=1"
        /**
         * COUNT(lastPlayed) skips nulls, so it counts started puzzles, and the CASE counts only a
         * progress of exactly 100, not 99.
         */
        const val STATISTICS = "SELECT level, COUNT(*) AS numPuzzles, COUNT(lastPlayed) AS numStarted, SUM(CASE progress WHEN 100 THEN 1 ELSE 0 END) AS numFinished FROM puzzle WHERE active=1 GROUP BY level"
        /**
         * Only started, active puzzles, newest first, and at most 50 of them.
         */
        const val RECENT = "SELECT level, pack, puzzleIndex, numRows, numCols, lastPlayed, timePlayed, progress FROM puzzle WHERE lastPlayed IS NOT NULL AND active=1 ORDER BY lastPlayed DESC LIMIT 50"
    }
}
