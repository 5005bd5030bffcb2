/*
 * Shows the about screen. onCreate inflates about_activity through its binding and makes its
 * toolbar the action bar, with the about title and an up arrow. onSupportNavigateUp closes the
 * activity rather than navigating to a parent.
 */
package com.cybetro.grid_puzzle.shared.ui.about

import android.os.Bundle
import app.ui.main.ThemedActivity
import com.cybetro.grid_puzzle.hashi.R
import databinding.AboutActivityBinding

/** Hosts AboutFragment; its root layout carries the snackbar of the e-mail link. */
class AboutActivity : ThemedActivity() {
    lateinit var binding: AboutActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AboutActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(R.string.title_about)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
