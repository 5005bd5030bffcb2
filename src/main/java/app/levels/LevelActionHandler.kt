/*
 * Serves as a two-argument function whose behaviour depends on kind. Kinds 0 and 1 read the
 * arguments as a difficulty and a puzzle index and start that puzzle from the owning fragment's
 * activity. Any other kind acts as one fold step over an emission's coroutine context, checking
 * each element against the owning SafeCollector's collect context. It keeps a running count and
 * throws when the Job shows the emission comes from a different coroutine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.levels

import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity
import com.cybetro.grid_puzzle.shared.ui.main.MainActivity
import flow.SafeCollector
import grid.ui.MainFragment
import grid.ui.MainFragmentListener
import app.puzzle.Difficulty
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.ScopeCoroutine

@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalCoroutinesApi::class, InternalCoroutinesApi::class)
class LevelActionHandler(
    private val kind: Int,
    private val owner: Any
) : Function2<Any?, Any?, Any?> {

    /**
     * Starts nothing when the owner fragment is detached (a null activity fails the type check) or
     * its activity lacks the expected interface; kind 0 expects a LevelListFragment owner, every
     * other kind a MainFragment.
     */
    fun startLevel(level: Difficulty, puzzleIndex: Int) {
        when (kind) {
            0 -> {
                val host =
                    (owner as LevelListFragment).activity
                if (host is LevelHost) {
                    // Assumes whatever implements LevelHost is a LevelActivity; the cast fails
                    // otherwise.
                    val activity = host as LevelActivity
                    activity.startActivity(HashiApp.createIntent(activity, level, puzzleIndex))
                }
            }
            else -> {
                val host =
                    (owner as MainFragment).activity
                if (host is MainFragmentListener) {
                    val activity = host as MainActivity
                    activity.startActivity(HashiApp.createIntent(activity, level, puzzleIndex))
                }
            }
        }
    }

    /**
     * Kinds 0 and 1 return Unit; other kinds return the updated count as an Int.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0, 1 -> {
                startLevel(p1 as Difficulty, (p2 as Number).toInt())
                return Unit
            }
            else -> {
                // p1 is the count so far and p2 the current element of the emitting context.
                var count = (p1 as Number).toInt()
                val element = p2 as CoroutineContext.Element
                val key = element.key
                // Looks up the element with the same key in the collector's context; null when
                // that key is absent there.
                val collectElement = (owner as SafeCollector<*>).collectContext[key]
                // The emitting Job may sit inside scope coroutines started within the collector's
                // coroutine, so its ancestry is walked instead of comparing the jobs directly.
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    var emissionParent = element as Job?
                    // climb through scope coroutines to the job that really emits
                    while (emissionParent != null) {
                        // The walk stops at the collector's job or at the first ancestor that is
                        // not a scope coroutine; running out of parents leaves null.
                        if (emissionParent === collectJob || emissionParent !is ScopeCoroutine<*>) {
                            break
                        }
                        emissionParent = emissionParent.parent
                    }
                    // If the walk ended anywhere else, including null while the collector has a
                    // job, the emission belongs to another coroutine.
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParent + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // The Job adds one only when the collector has a job; if both sides lack one,
                    // the walk ends at null, which equals collectJob, and the count stays as it
                    // was.
                    return if (collectJob != null) count + 1 else count
                }
                // Any other element must be the very same instance; a mismatch sets the count to
                // Int.MIN_VALUE, which later increments leave hugely negative. Starting from 0
                // with a matching dispatcher, name and job, the result is 3.
                if (element !== collectElement) {
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                return count
            }
        }
    }
}
