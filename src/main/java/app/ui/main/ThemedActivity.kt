/*
 * Picks the activity theme from the stored color_theme preference before any view exists, and
 * recreates the activity whenever that preference stops matching the applied theme. Two checks
 * trigger recreation: an observer on the billing repository's themeChanges, and an onResume
 * comparison against the theme's themeName attribute.
 */
package app.ui.main

import app.billing.BillingRepository
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.hashi.R
import com.google.android.gms.internal.ads.jc1
import androidx.appcompat.app.AppCompatActivity
import prefs.PreferencesHelper

abstract class ThemedActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_PREF_MODE = Context.MODE_PRIVATE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Any unrecognised name falls back to Paper, including a default from jc1::a that matches
        // no case.
        val themeRes = when (currentThemeName()) {
            "paper" -> R.style.Theme_cybetro_Paper
            "bright_blue" -> R.style.Theme_cybetro_BrightBlue
            "blue" -> R.style.Theme_cybetro_Blue
            "dark_blue" -> R.style.Theme_cybetro_DarkBlue
            "purple" -> R.style.Theme_cybetro_Purple
            "red" -> R.style.Theme_cybetro_Red
            "orange" -> R.style.Theme_cybetro_Orange
            "yellow" -> R.style.Theme_cybetro_Yellow
            "green" -> R.style.Theme_cybetro_Green
            "teal" -> R.style.Theme_cybetro_Teal
            else -> R.style.Theme_cybetro_Paper
        }
        // setTheme must run before super.onCreate, or the chosen style would not apply to the
        // views the subclass inflates.
        setTheme(themeRes)
        super.onCreate(savedInstanceState)
        BillingRepository.getInstance(application as HashiApp).themeChanges.observe(
            this@ThemedActivity
        ) {
            recreate()
        }
    }

    override fun onResume() {
        super.onResume()
        val typedValue = TypedValue()

        // Compare the applied theme's name with the stored theme name
        this.theme.resolveAttribute(R.attr.themeName, typedValue, true)
        // This catches preference changes made while this activity was not in the foreground.
        if (typedValue.string != currentThemeName()) {
            // The stored theme differs from the applied one, recreate!
            recreate()
        }
    }

    fun currentThemeName(): String {
        val prefs = getSharedPreferences(PreferencesHelper.preferencesName(this), DEFAULT_PREF_MODE)
        val stored = prefs.getString("color_theme", null)
        if (stored != null) return stored

        val application = application as HashiApp
        val defaultTheme = application.defaultThemeIndex.let(jc1::a)
        // Storing the default means later calls read the preference directly instead of consulting
        // the application again.
        prefs.edit().putString("color_theme", defaultTheme).apply()
        return defaultTheme
    }
}
