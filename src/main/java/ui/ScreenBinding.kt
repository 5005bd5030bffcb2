/*
 * The timer keeps a puzzle's play time in two fields: time holds the milliseconds played, and
 * startTime holds the elapsedRealtime from which that time has passed. startTime is also the
 * Chronometer's base, so the chronometer shows now minus startTime. While status.running holds,
 * startTime is the live value, and only stopTimer brings time up to date.
 */
package ui

import android.os.SystemClock
import android.widget.Chronometer
import app.hashi.puzzle.BasePuzzleViewModel

/**
 * Two views of a screen held together, or the puzzle timer. As a binding, [root] is the root view and
 * [content] the view that the layout is about; [kind] names the layout (17 hashi_fragment, 18
 * level_fragment). As the timer, [root] is the Chronometer that shows the play time of the view
 * model's puzzle.
 */
class ScreenBinding(@JvmField val root: Any, @JvmField val kind: Int, @JvmField val content: Any?) {

    private var viewModel: BasePuzzleViewModel? = null

    constructor(chronometer: Chronometer, viewModel: BasePuzzleViewModel) : this(chronometer, 0, null) {
        this.viewModel = viewModel
    }

    /** Starts the timer and the play time from where they stopped; a solved puzzle's time stays still. */
    fun startTimer() {
        val chronometer = root as Chronometer
        val puzzle = viewModel?.puzzle ?: return
        // With time 30 000 and now 100 000, startTime becomes 70 000, so the chronometer resumes
        // at 0:30.
        if (!puzzle.status.running) puzzle.startTime = SystemClock.elapsedRealtime() - puzzle.time
        puzzle.status.running = !puzzle.finished
        chronometer.base = puzzle.startTime
        if (!puzzle.finished) chronometer.start()
    }

    /** Stops the timer and the play time, which now minus startTime gives until they start again. */
    fun stopTimer() {
        (root as Chronometer).stop()
        val puzzle = viewModel?.puzzle ?: return
        // A stop at now 145 000 after that start gives time 75 000.
        if (puzzle.status.running) puzzle.time = SystemClock.elapsedRealtime() - puzzle.startTime
        puzzle.status.running = false
        puzzle.startTime = SystemClock.elapsedRealtime() - puzzle.time
    }
}
