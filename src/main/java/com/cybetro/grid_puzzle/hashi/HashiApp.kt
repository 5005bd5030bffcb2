package com.cybetro.grid_puzzle.hashi

import android.app.Application
import app.billing.BillingRepository
import app.db.loadPuzzles
import app.puzzle.Difficulty
import app.puzzle.repo.PuzzleRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class HashiApp : Application() {
    /** Puzzles of one difficulty in a pack; pack p holds the indexes from p * puzzlesPerPage on. */
    val puzzlesPerPage = 20

    /** Puzzles of all difficulties in a pack. */
    val puzzlesPerPack = puzzlesPerPage * Difficulty.entries.size

    /** The first pack, the one that the ad-free or ads purchase unlocks, and two expansions. */
    val packCount = 4

    /** The shop's product ids are "<productPrefix>.<productGame>.<product>". */
    val productPrefix = "com.cybetro.grid_puzzle"
    val productGame = "hashi"
    val productAds = "ads"

    /** The store's public key that purchases are signed with; none is held here. */
    val base64PublicKey = ""

    fun adFreeProductId() = "$productPrefix.$productGame.adfree"

    /** Expansion n unlocks pack n + 1. */
    fun expansionProductIds() = Array(packCount) { "$productPrefix.$productGame.expansion$it" }

    override fun onCreate() {
        super.onCreate()
        val puzzleDao = PuzzleRepository.getInstance(this).database.puzzleDao()
        BillingRepository.getInstance(this)
        // At first start the database holds no puzzles: the first pack is written.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            if (puzzleDao.countInRange(0, puzzlesPerPage) < puzzlesPerPack) {
                loadPuzzles(this@HashiApp)
            }
        }
    }

    /** The puzzles of one pack, made by the puzzle repository's generator. */
    fun loadPuzzlePage(page: Int) = PuzzleRepository.getInstance(this).generator.createPack(page)
}
