/*
 * Renders the board held by a HashiViewModel and turns taps into bridge moves. onDraw and islandAt
 * both call layoutBoard first, so drawing and hit testing use the same square cells, fitted and
 * centred in the current view size. A tap acts when the finger lifts: the first island waits in
 * selected, and a second is passed with it to the puzzle's toggle. viewModel.onMove is called only
 * after an accepted move. The view cancels animator on detach but never starts it.
 */
package com.cybetro.grid_puzzle.hashi.ui.puzzle.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.bridge.BridgeCell
import app.bridge.IslandCell
import puzzle.model.Orientation
import puzzle.model.PuzzleBoard
import ui.HashiViewModel
import kotlin.math.floor
import kotlin.math.min

/**
 * Draws the puzzle of a HashiViewModel: the islands with their numbers and the single and double
 * bridges between them. Touching one island and then another in line with it toggles their bridge
 * (none, 1, 2, none) as a move of the game.
 */
class HashiView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var viewModel: HashiViewModel? = null
    /**
     * Starts true, so conflicts show before any check.
     */
    private var highlightErrors = true

    /** The island touched first, waiting for the second. */
    private var selected: Int? = null

    private var cellSize = 0f
    private var boardLeft = 0f
    private var boardTop = 0f

    /**
     * Three density-independent pixels, so 6 px at density 2; every paint shares this width.
     */
    private val stroke = 3 * resources.displayMetrics.density
    private val bridgePaint = paint(Color.DKGRAY, Paint.Style.STROKE)
    private val islandPaint = paint(Color.WHITE, Paint.Style.FILL)
    private val finishedPaint = paint(Color.LTGRAY, Paint.Style.FILL)
    private val selectedPaint = paint(Color.rgb(144, 202, 249), Paint.Style.FILL)
    private val errorPaint = paint(Color.rgb(239, 154, 154), Paint.Style.FILL)
    private val borderPaint = paint(Color.DKGRAY, Paint.Style.STROKE)
    private val textPaint = paint(Color.BLACK, Paint.Style.FILL).apply { textAlign = Paint.Align.CENTER }

    /** The outline of the hinted islands, which [animator] makes pulse. */
    @JvmField
    val islandOutlinePaint = paint(Color.rgb(255, 143, 0), Paint.Style.STROKE)

    @JvmField
    val animator: ValueAnimator = ValueAnimator.ofInt(255, 60).apply {
        // Alpha runs from 255 down to 60 in 700 ms and back up, without end, and each step redraws
        // the view.
        duration = 700
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            islandOutlinePaint.alpha = it.animatedValue as Int
            invalidate()
        }
    }

    private fun paint(color: Int, style: Paint.Style) = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = color
        it.style = style
        it.strokeWidth = stroke
    }

    fun setHashiViewModel(viewModel: HashiViewModel) {
        this.viewModel = viewModel
        // A selection from the previous puzzle could point at an unrelated cell, so it is dropped.
        selected = null
        invalidate()
    }

    /** Whether islands with an error are shown as such without a check. */
    fun setHighlightErrors(highlight: Boolean) {
        highlightErrors = highlight
        invalidate()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    /** The board has board.numRows rows of board.numCols cells, stored row by row. */
    private fun layoutBoard(board: PuzzleBoard) {
        // The smaller ratio keeps cells square and the whole board inside the view. For a 600 ×
        // 900 view with 10 columns and 12 rows, cellSize is min(60, 75) = 60. That gives boardLeft
        // 0 and boardTop (900 − 720) / 2 = 90.
        cellSize = min(width / board.numCols.toFloat(), height / board.numRows.toFloat())
        boardLeft = (width - cellSize * board.numCols) / 2
        boardTop = (height - cellSize * board.numRows) / 2
    }

    /**
     * With 10 columns, index 23 is column 3, row 2, so its centre lies 3.5 cells right and 2.5
     * cells down from the board's corner.
     */
    private fun centerX(index: Int, board: PuzzleBoard) = boardLeft + (index % board.numCols + 0.5f) * cellSize

    private fun centerY(index: Int, board: PuzzleBoard) = boardTop + (index / board.numCols + 0.5f) * cellSize

    override fun onDraw(canvas: Canvas) {
        val viewModel = viewModel ?: return
        val board = viewModel.puzzle?.board ?: return
        layoutBoard(board)
        val half = cellSize / 2
        val gap = cellSize / 8
        for (cell in board.cells) {
            if (cell !is BridgeCell || cell.count == 0) continue
            val x = centerX(cell.index, board)
            val y = centerY(cell.index, board)
            for (k in 0 until cell.count) {
                // A double bridge is drawn as two lines either side of the centre.
                val shift = if (cell.count == 2) (2 * k - 1) * gap else 0f
                // With cellSize 60 the gap is 7.5, so a double bridge's two lines lie 7.5 px
                // either side of the centre line. Each line spans the whole cell, so neighbouring
                // bridge cells join up.
                if (cell.orientation == Orientation.HORIZONTAL) {
                    canvas.drawLine(x - half, y + shift, x + half, y + shift, bridgePaint)
                } else {
                    canvas.drawLine(x + shift, y - half, x + shift, y + half, bridgePaint)
                }
            }
        }
        val radius = cellSize * 0.4f
        textPaint.textSize = cellSize * 0.45f
        // Errors show when highlighting is on, or once the player has checked.
        val showErrors = highlightErrors || viewModel.checked
        for (cell in board.cells) {
            if (cell !is IslandCell) continue
            val x = centerX(cell.index, board)
            val y = centerY(cell.index, board)
            // The first matching case wins: the error colour beats selection, which beats the
            // finished colour.
            val fill = when {
                showErrors && cell.conflicting -> errorPaint
                cell.index == selected -> selectedPaint
                cell.isFinished() -> finishedPaint
                else -> islandPaint
            }
            canvas.drawCircle(x, y, radius, fill)
            canvas.drawCircle(x, y, radius, borderPaint)
            if (cell.hinted || cell.hintTarget) canvas.drawCircle(x, y, radius + gap / 2, islandOutlinePaint)
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down and centres the digits on y.
            canvas.drawText(cell.value.toString(), x, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val viewModel = viewModel ?: return false
        val game = viewModel.puzzle ?: return false
        // Down and move events are claimed but ignored; returning true for the down is what lets
        // the view receive the up.
        if (event.actionMasked != MotionEvent.ACTION_UP) return true
        val index = islandAt(event.x, event.y, game.board)
        val start = selected
        // A refused move keeps the second island as the new first one.
        selected = when {
            // A tap off any island, or on the selected one again, clears the selection; a first
            // tap selects.
            index == null || index == start -> null
            start == null -> index
            // toggle decides whether the two islands can be joined, and onMove follows only an
            // accepted move.
            game.toggle(start, index) -> {
                viewModel.onMove()
                null
            }
            else -> index
        }
        invalidate()
        return true
    }

    private fun islandAt(x: Float, y: Float, board: PuzzleBoard): Int? {
        layoutBoard(board)
        // floor rather than toInt alone, so a point just left of or above the board gives −1
        // instead of 0.
        val col = floor((x - boardLeft) / cellSize).toInt()
        val row = floor((y - boardTop) / cellSize).toInt()
        // Checked before indexing, because column −1 on row 2 would otherwise map to the last cell
        // of row 1.
        if (col !in 0 until board.numCols || row !in 0 until board.numRows) return null
        val index = row * board.numCols + col
        return if (board.cells[index] is IslandCell) index else null
    }
}
