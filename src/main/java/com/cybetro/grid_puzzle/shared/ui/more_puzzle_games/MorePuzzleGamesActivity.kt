/*
 * Builds one button per game at runtime from two string arrays. The names give the labels, and the
 * same index in the packages array gives the package handed to MenuClickListener with tag 4. The
 * up arrow finishes the activity.
 */
package com.cybetro.grid_puzzle.shared.ui.more_puzzle_games

import android.os.Bundle
import android.widget.LinearLayout
import app.levels.MenuClickListener
import app.ui.main.ThemedActivity
import com.cybetro.grid_puzzle.hashi.R
import com.google.android.material.button.MaterialButton

/** The maker's other puzzle games, one button each that opens its store page. */
class MorePuzzleGamesActivity : ThemedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.more_puzzle_games_activity)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setTitle(R.string.title_more_puzzle_games)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val list = findViewById<LinearLayout>(R.id.morePuzzleGamesList)!!
        val names = resources.getStringArray(R.array.more_puzzle_games_names)
        val packages = resources.getStringArray(R.array.more_puzzle_games_packages)
        // The arrays are paired by position, so packages needs at least as many entries as names
        // or the lookup throws. An empty names array leaves the list empty.
        names.forEachIndexed { i, name ->
            val button = MaterialButton(this)
            button.text = name
            button.setOnClickListener(MenuClickListener(this, 4, packages[i]))
            list.addView(button)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
