/*
 * Binds a list of PuzzleSummary rows into level_item cards for a RecyclerView grid of one
 * difficulty. onCreateViewHolder inflates each card into an ItemViewHolder. onBindViewHolder fills
 * in the one-based number, a caption and a background chosen by progress, attaches a click
 * listener that carries the puzzleIndex, and marks the card's selection. Callers replace puzzles
 * and toggle showTime from outside. Binding only happens once selectionTracker has been set, so it
 * must be assigned before any items are shown.
 */
package app.levels

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cybetro.grid_puzzle.hashi.R
import app.db.PuzzleSummary
import app.puzzle.Difficulty
import selection.SelectionTracker
import util.TimeFormatter

class LevelAdapter(
    @JvmField val level: Difficulty,
    val showDimensions: Boolean,
    @JvmField val onLevelClick: LevelActionHandler?,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until the hosting screen assigns it, and while it is null onBindViewHolder leaves
     * the views untouched.
     */
    var selectionTracker: SelectionTracker? = null
    @JvmField var puzzles: List<PuzzleSummary> = listOf()
    /**
     * Defaults to true, which matches the default read for the show_time preference, and a change
     * only takes effect when the items are next bound.
     */
    var showTime: Boolean = true

    override fun getItemCount(): Int {
        return puzzles.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        selectionTracker?.run {
            // Selection is keyed by puzzleIndex, not by adapter position, so it stays with the level
            // if the list order changes.
            val selected = isSelected(puzzles[position].puzzleIndex.toLong())
            holder as ItemViewHolder
            holder.run {
                adapter.run {
                    if (position < puzzles.size) {
                        val summary = puzzles[position]
                        val puzzleIndex = summary.puzzleIndex
                        val height = summary.numRows
                        val width = summary.numCols
                        val progress = summary.progress
                        val lastPlayed = summary.lastPlayed
                        val millis = summary.timePlayed
                        // Only a progress of exactly 100 counts as solved. A non-null lastPlayed
                        // marks the level as started, and solved takes precedence for the
                        // background.
                        val solved = progress == 100
                        val inProgress = lastPlayed != null
                        // The first case that holds picks the caption. With showTime on and the
                        // level started or solved, it shows the play time, and a null timePlayed
                        // counts as 0. Otherwise, if showDimensions is on, it shows width then
                        // height, so 7 columns by 5 rows reads "7x5". Otherwise the caption is
                        // empty.
                        val text =
                            when {
                                showTime && (inProgress || solved) ->
                                    TimeFormatter.formatTime(millis?.toLong() ?: 0)
                                showDimensions ->
                                    "${width}x$height"
                                else ->
                                    ""
                            }
                        layout.apply {
                            // puzzleIndex is zero-based, so puzzleIndex 0 is shown as "1".
                            val number = puzzleIndex + 1
                            layout.findViewById<TextView>(R.id.puzzleNr)!!.text = number.toString()
                            layout.findViewById<TextView>(R.id.puzzleTime)!!.let {
                                it.setBackgroundResource(
                                    when {
                                        solved -> R.drawable.mini_card_bottom_finished
                                        inProgress -> R.drawable.mini_card_bottom_in_progress
                                        else -> R.drawable.mini_card_bottom
                                    }
                                )
                                it.text = text
                            }
                            // put number of level in the call back
                            setOnClickListener(
                                ItemClickListener(
                                    adapter,
                                    puzzleIndex
                                )
                            )

                            // This is set on every bind, to true or false, so a recycled card does
                            // not keep the activated state of the level it showed before.
                            isActivated = selected
                        }
                    }
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is only one view type. The inflated root must be a ConstraintLayout for the cast
        // to succeed, and attachToRoot is false because the RecyclerView adds the view itself.
        return ItemViewHolder(
            this,
            LayoutInflater.from(parent.context)
                .inflate(R.layout.level_item, parent, false) as ConstraintLayout
        )
    }
}
