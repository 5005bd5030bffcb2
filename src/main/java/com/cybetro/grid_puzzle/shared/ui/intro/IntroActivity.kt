/*
 * Shows the intro layout and wires its close button to ClickHandler, with tag 1 and this activity.
 */
package com.cybetro.grid_puzzle.shared.ui.intro

import android.os.Bundle
import android.view.View
import app.ui.main.ThemedActivity
import com.cybetro.grid_puzzle.hashi.R
import ui.ClickHandler

/** The gameplay intro: how a bridge is made; its button closes it. */
class IntroActivity : ThemedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.intro_activity)
        // The !! throws at once if intro_activity has no introCloseBtn.
        findViewById<View>(R.id.introCloseBtn)!!.setOnClickListener(ClickHandler(1, this))
    }
}
