package androidx.appcompat.widget

import android.os.SystemClock
import android.widget.Chronometer
import app.hashi.puzzle.BasePuzzleViewModel

/**
 * Two views of a screen held together, or the puzzle timer. As a binding, [l] is the root view and
 * [m] the view that the layout is about; [kind] names the layout (17 hashi_fragment, 18
 * level_fragment). As the timer, [l] is the Chronometer that shows the play time of the view
 * model's puzzle.
 */
class z_2(@JvmField val l: Any, @JvmField val kind: Int, @JvmField val m: Any?) {

    private var viewModel: BasePuzzleViewModel? = null

    constructor(chronometer: Chronometer, viewModel: BasePuzzleViewModel) : this(chronometer, 0, null) {
        this.viewModel = viewModel
    }

    /** Starts the timer and the play time from where they stopped; a solved puzzle's time stays still. */
    fun l() {
        val chronometer = l as Chronometer
        val puzzle = viewModel?.puzzle ?: return
        if (!puzzle.status.running) puzzle.startTime = SystemClock.elapsedRealtime() - puzzle.time
        puzzle.status.running = !puzzle.finished
        chronometer.base = puzzle.startTime
        if (!puzzle.finished) chronometer.start()
    }

    /** Stops the timer and the play time, which now minus startTime gives until they start again. */
    fun m() {
        (l as Chronometer).stop()
        val puzzle = viewModel?.puzzle ?: return
        if (puzzle.status.running) puzzle.time = SystemClock.elapsedRealtime() - puzzle.startTime
        puzzle.status.running = false
        puzzle.startTime = SystemClock.elapsedRealtime() - puzzle.time
    }
}
