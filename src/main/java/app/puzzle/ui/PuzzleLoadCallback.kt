/*
 * Packs several one-argument callbacks into one class: kind selects the behaviour, and target and
 * extra hold what it acts on. invoke handles kinds 1, 2 and 4 itself; kind 4 pushes a loaded
 * puzzle list into the level list. Every other kind treats the argument as an optional Throwable
 * and passes it to onResult, which completes a future, cancels a signal and job, removes a handler
 * callback or unlocks a mutex.
 */
package app.puzzle.ui

import android.os.CancellationSignal
import android.os.Handler
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.SupportSQLiteDatabase
import app.db.PuzzleSummary
import app.levels.LevelHost
import app.levels.LevelListFragment
import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.shared.GridPuzzleApp
import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

/** Shared one-argument callback; [kind] selects what is done with [target] and [extra]. */
class PuzzleLoadCallback(
    val target: Any?,
    val kind: Int,
    val extra: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    @OptIn(ExperimentalCoroutinesApi::class)
    fun onResult(e: Throwable?) {
        // Only kinds 0, 3 and 5 are matched here, so any other kind ends in the mutex unlock, with
        // extra as the lock owner.
        when (kind) {
            0 -> {
                // Hands the outcome of the deferred over to the future's completer.
                if (e != null) {
                    // Coroutine cancellation arrives as this exception type, so it yields a
                    // cancelled future rather than a failed one; getCompleted on the success path
                    // throws unless the deferred has already completed.
                    if (e is CancellationException) (target as CallbackToFutureAdapter.Completer<*>).setCancelled()
                    else (target as CallbackToFutureAdapter.Completer<*>).setException(e)
                } else {
                    (target as CallbackToFutureAdapter.Completer<Any?>).set((extra as Deferred<Any?>).getCompleted())
                }
            }
            3 -> {
                val cancellationSignal = target as CancellationSignal
                cancellationSignal.cancel()
                (extra as Job).cancel(null)
            }
            5 -> (target as Handler).removeCallbacks(extra as Runnable)
            else -> (target as Mutex).unlock(extra)
        }
    }

    override fun invoke(p1: Any?): Any? = when (kind) {
        1 -> {
            val db = p1 as SupportSQLiteDatabase
            // target is the SQL text and extra its bind arguments.
            db.execSQL(target as String, extra as Array<Any?>)
            null
        }
        2 -> {
            val db = p1 as SupportSQLiteDatabase
            throw NullPointerException()
        }
        4 -> {
            val puzzles = p1 as List<PuzzleSummary>
            val levelFragment = target as LevelListFragment
            val adapter = levelFragment.adapter
            // A size change forces a full refresh; with equal sizes only rows whose stats changed
            // are redrawn. Example: with three rows each, if row 1 has lastPlayed set and new
            // progress, only row 1 is notified.
            val countChanged = puzzles.size != adapter.puzzles.size
            val changedRows = mutableListOf<Int>()
            if (!countChanged) {
                require(puzzles.size == adapter.puzzles.size)
                for (i in puzzles.indices) {
                    val loaded = puzzles[i]
                    val shown = adapter.puzzles[i]
                    // A row whose lastPlayed is null on both sides is skipped even if its progress
                    // differs.
                    if (loaded.lastPlayed != null || shown.lastPlayed != null) {
                        if (loaded.timePlayed != shown.timePlayed || loaded.progress != shown.progress) changedRows.add(i)
                    }
                }
            }
            adapter.puzzles = puzzles
            if (countChanged) adapter.notifyDataSetChanged()
            else changedRows.forEach { adapter.notifyItemChanged(it) }
            val app = extra as HashiApp
            // Restores the scroll position saved for this level, indexed by the level's ordinal.
            val index = app.scrollPositions[levelFragment.viewModel.level.ordinal]
            (levelFragment.binding!!.content as RecyclerView).scrollToPosition(index)
            val activity = levelFragment.activity
            if (activity is LevelHost) {
                val levelActivity = activity as LevelActivity
                val hostApp = levelActivity.application as GridPuzzleApp
                // With 30 puzzles loaded and maxPuzzles at 50, initialized is true; it turns false
                // once the list reaches the maximum.
                val allLoaded = puzzles.size >= hostApp.maxPuzzles
                levelActivity.viewModel.initialized = !allLoaded
            }
            Unit
        }
        else -> {
            // p1 must be null or a Throwable here, or the cast fails.
            onResult(p1 as Throwable?)
            Unit
        }
    }
}
