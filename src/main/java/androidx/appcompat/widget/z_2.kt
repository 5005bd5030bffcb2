package androidx.appcompat.widget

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

    /** Starts the timer from the puzzle's play time; a solved puzzle's time stays still. */
    fun l() {
        val chronometer = l as Chronometer
        val puzzle = viewModel?.puzzle ?: return
        chronometer.base = puzzle.startTime
        if (!puzzle.finished) chronometer.start()
    }

    /** Stops the timer. */
    fun m() {
        (l as Chronometer).stop()
    }
}
