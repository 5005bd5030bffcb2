/*
 * Builds a horizontal row in code: a square icon, a bar that takes the remaining width, and a
 * counts label. Callers set the three public counts and then call refresh, because setting the
 * fields alone changes nothing on screen.
 */
package com.cybetro.grid_puzzle.shared.ui.main.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A difficulty's progress: its icon, a bar of the finished puzzles with the ones in progress
 * behind them, and "finished / total".
 */
class ProgressBarButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    @JvmField var totalCount = 0
    @JvmField var finishedCount = 0
    @JvmField var inProgressCount = 0

    private val icon = ImageView(context)
    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val counts = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 32 dp converted to pixels; the bar's side margins are a quarter of it, 8 dp each.
        val size = (32 * resources.displayMetrics.density).toInt()
        addView(icon, LayoutParams(size, size))
        addView(bar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = size / 4; marginEnd = size / 4 })
        addView(counts, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        refresh()
    }

    fun setIcon(drawable: Drawable?) = icon.setImageDrawable(drawable)

    /** Shows the counts last set. */
    fun refresh() {
        bar.max = totalCount
        bar.progress = finishedCount
        // The secondary layer reaches finished plus in progress. With 10 total, 3 finished and 2
        // in progress, the bar fills 3 of 10 and the lighter layer 5.
        bar.secondaryProgress = finishedCount + inProgressCount
        counts.text = "$finishedCount / $totalCount"
    }
}
