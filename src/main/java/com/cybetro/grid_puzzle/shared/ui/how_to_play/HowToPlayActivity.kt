/*
 * Shows the static rules layout under a toolbar with the how-to-play title. No binding class is
 * used, so the toolbar is found by id, and the up arrow finishes the activity.
 */
package com.cybetro.grid_puzzle.shared.ui.how_to_play

import android.os.Bundle
import app.ui.main.ThemedActivity
import com.cybetro.grid_puzzle.hashi.R

/** The rules of the puzzle; the up button closes it. */
class HowToPlayActivity : ThemedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.how_to_play_activity)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setTitle(R.string.title_how_to_play)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
