/*
 * Holds app-wide constants and state that screens read by casting the application: pack sizes,
 * shop product ids, display flags and per-level scroll positions. onCreate sets up the puzzle and
 * billing repositories and applies the stored dark mode. It then writes the first pack on a
 * background coroutine if the database lacks it. createIntent builds the intent that opens a
 * puzzle, and newGameIntent delegates to it.
 */
package com.cybetro.grid_puzzle.hashi

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import app.billing.BillingRepository
import app.db.loadPuzzles
import app.puzzle.Difficulty
import app.puzzle.repo.PuzzleRepository
import com.cybetro.grid_puzzle.hashi.ui.puzzle.HashiActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class HashiApp : Application() {
    /** Puzzles of one difficulty in a pack; pack p holds the indexes from p * puzzlesPerPage on. */
    val puzzlesPerPage = 20

    /** Puzzles of all difficulties in a pack. */
    val puzzlesPerPack = puzzlesPerPage * Difficulty.entries.size

    /** The first pack, the one that the ad-free or ads purchase unlocks, and two expansions. */
    val packCount = 4

    /** The shop's product ids are "<productPrefix>.<productGame>.<product>". */
    val productPrefix = "com.cybetro.grid_puzzle"
    /**
     * With packCount 4, expansionProductIds gives four ids, ending in .expansion0 to .expansion3,
     * which SkuDao's expansions query matches because they contain .expansion.
     */
    val productGame = "hashi"
    /**
     * SkuDao's ads query finds a product by an id ending in .ads.
     */
    val productAds = "ads"

    /** The store's public key that purchases are signed with; none is held here. */
    val base64PublicKey = ""

    /**
     * Ends in .adfree, the ending that SkuDao's ad-free queries match.
     */
    fun adFreeProductId() = "$productPrefix.$productGame.adfree"

    /** Expansion n unlocks pack n + 1. */
    fun expansionProductIds() = Array(packCount) { "$productPrefix.$productGame.expansion$it" }

    override fun onCreate() {
        super.onCreate()
        // The repository is built on the main thread before the coroutine starts; its DAO is taken
        // here and used inside the coroutine.
        val repository = PuzzleRepository.getInstance(this)
        val puzzleDao = repository.database.puzzleDao()
        // Called first here with the application context, before any activity is created.
        BillingRepository.getInstance(this)
        // The stored dark mode applies from the start, not only when the setting is changed.
        applyNightMode(PreferenceManager.getDefaultSharedPreferences(this).getString("dark_mode", "followSystem")!!)
        // At first start the database holds no puzzles: the first pack is written, once, though
        // the billing repository's unlock of pack 0 checks it at the same time.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            // Runs on Dispatchers.IO, since Room refuses main-thread queries by default. withLock
            // holds packWrites across both the count and the write, so no other holder can start a
            // pack write between them.
            repository.packWrites.withLock {
                // On later starts the count reaches puzzlesPerPack, so the pack is not written
                // again.
                if (puzzleDao.countInRange(0, puzzlesPerPage) < puzzlesPerPack) {
                    loadPuzzles(this@HashiApp)
                }
            }
        }
    }

    /** The puzzles of one pack, made by the puzzle repository's generator. */
    fun loadPuzzlePage(page: Int) = PuzzleRepository.getInstance(this).generator.createPack(page)

    /** When the last interstitial was shown; HashiActivity shows one at most every 90 s from it. */
    var lastInterstitialTime = System.currentTimeMillis()

    /** Whether the options menu offers the gameplay intro. */
    val showGameplayIntro = true

    /** The index of the default colour theme, named by jc1.a. */
    val defaultThemeIndex = 0

    /** Whether the level list shows each puzzle's size. */
    val showPuzzleSize = true

    /** Per difficulty, the position that its level list was last scrolled to. */
    val scrollPositions = IntArray(Difficulty.entries.size)

    /** The puzzles of one difficulty in all packs. */
    val maxPuzzles = puzzlesPerPage * packCount

    /**
     * Read from resources, so the name follows the device language.
     */
    fun getPuzzleName(): String = getString(R.string.app_name)

    /** The settings' dark mode values: light, dark, followSystem and, below API 29, followSystemCompat. */
    fun applyNightMode(value: String) = AppCompatDelegate.setDefaultNightMode(
        when (value) {
            "light" -> AppCompatDelegate.MODE_NIGHT_NO
            "dark" -> AppCompatDelegate.MODE_NIGHT_YES
            "followSystemCompat" -> AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
    )

    /** Every colour theme has a night variant (DayNight). */
    fun isDarkModeSupported(context: Context) = true

    /**
     * The difficulty travels as its ordinal, so reordering the Difficulty entries changes which
     * level an intent opens.
     */
    companion object {
        /** Opens puzzle [puzzleIndex] of [level] in HashiActivity, which reads these extras. */
        @JvmStatic
        fun createIntent(context: Context, level: Difficulty, puzzleIndex: Int): Intent =
            Intent(context, HashiActivity::class.java)
                .putExtra("difficulty_level", level.ordinal)
                .putExtra("puzzle_index", puzzleIndex)

        /**
         * Builds the same intent as createIntent, so new and resumed games open alike.
         */
        @JvmStatic
        fun newGameIntent(context: Context, level: Difficulty, puzzleIndex: Int) = createIntent(context, level, puzzleIndex)
    }
}
