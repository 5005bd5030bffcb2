/*
 * Shows the settings under a toolbar whose up arrow finishes the activity. A SettingsFragment is
 * placed in the settings container on first creation only.
 */
package com.cybetro.grid_puzzle.shared.ui.settings

import android.os.Bundle
import app.ui.main.ThemedActivity
import app.settings.SettingsFragment
import com.cybetro.grid_puzzle.hashi.R

class SettingsActivity : ThemedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setTitle(R.string.title_settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            // replace rather than add leaves exactly one fragment in the container.
            supportFragmentManager.beginTransaction().replace(R.id.settings, SettingsFragment()).commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
