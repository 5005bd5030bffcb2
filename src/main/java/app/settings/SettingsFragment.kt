/*
 * Builds the settings screen from an XML resource and fills the dark-mode and color-theme lists
 * from their enums. Each list gets a PreferenceChangeListener that either recreates the activity
 * or applies a night mode. It also prepares a confirmation dialog for resetting puzzles and links
 * the show-time switch to the timer switch. onCreatePreferences runs first and sets the lateinit
 * app and prefs that later code and listeners read. onViewCreated then queries billing entitlement
 * off the main thread and passes it, with the consent status, to PrivacyOptionsUpdater on the main
 * thread.
 */
package app.settings

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference

import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.hashi.R
import com.cybetro.grid_puzzle.shared.ui.settings.SettingsActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

import app.billing.BillingRepository
import app.dialogs.DismissClickListener
import app.dialogs.ResetPuzzlesListener
import app.preferences.PreferenceActionListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsFragment : PreferenceFragmentCompat() {
    /**
     * Assigned in onCreatePreferences; reading it before then, or when no activity was attached,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var app: HashiApp
    lateinit var prefs: SharedPreferences

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? SettingsActivity)?.let { activity ->
            val privacyOptionsRequired = UserMessagingPlatform.getConsentInformation(activity)
                .privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

            // Query the billing state in the background, then hand the result to the UI thread;
            // both end when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // The entitlement and consent results are passed to PrivacyOptionsUpdater, which
                // runs on the UI thread.
                val entitled = BillingRepository.getInstance(null).hasAdFreeEntitlement()
                // PrivacyOptionsUpdater works with preferences and the activity, so it is run on
                // the main dispatcher rather than the IO one.
                withContext(Dispatchers.Main) {
                    PrivacyOptionsUpdater(
                        entitled,
                        privacyOptionsRequired,
                        this@SettingsFragment,
                        activity
                    ).run()
                }
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        activity?.let {
            // If activity is null, both lateinit fields stay unset and the later app and prefs
            // reads in this method throw.
            app = it.application as HashiApp
            prefs = PreferenceManager.getDefaultSharedPreferences(it)
        }

        setPreferencesFromResource(R.xml.root_preferences, rootKey)

        val preferenceCategory = findPreference<PreferenceCategory>("game_play")

        // Dark mode is only selectable where the app supports it; devices below API 29
        // get the compat variant of "follow system" instead of the regular one.
        if (app.isDarkModeSupported(preferenceManager.context)) {
            val isLegacy = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            // On API 28, for example, FOLLOW_SYSTEM is dropped and FOLLOW_SYSTEM_COMPAT kept; on
            // API 29 and up it is the other way round.
            val darkModes = DarkMode.entries.filter {
                if (isLegacy) it != DarkMode.FOLLOW_SYSTEM else it != DarkMode.FOLLOW_SYSTEM_COMPAT
            }

            // Labels and values are both mapped from the same filtered list, so index i of entries
            // pairs with index i of entryValues as ListPreference expects.
            val displayEntries = darkModes.map {
                resources.getString(it.labelId)
            }.toTypedArray()

            val entryValues = darkModes.map {
                it.value
            }.toTypedArray()

            val darkThemePreference = findPreference<ListPreference>("dark_mode")
            darkThemePreference?.apply {
                this.entries = displayEntries
                this.entryValues = entryValues
                this.setDefaultValue("followSystem")
                // Kind 1 takes the else branch of PreferenceChangeListener, which passes the new
                // value as a String to applyNightMode.
                this.onPreferenceChangeListener = PreferenceChangeListener(1, this@SettingsFragment)
            }
        } else {
            // Disable the user selection UI and reflect the system configuration
            val darkThemePreference = findPreference<ListPreference>("dark_mode")
            darkThemePreference?.apply {
                // The preference stays visible but cannot be changed.
                this.isEnabled = false
            }
        }

        // Fill the color theme list with all available themes
        val availableColorThemes = ColorTheme.entries.map {
            // Every ColorTheme entry is offered, with labels and values kept in the same order.
            resources.getString(it.labelId)
        }.toTypedArray()

        val colorThemeValues = ColorTheme.entries.map {
            it.value
        }.toTypedArray()

        val colorThemePreference = findPreference<ListPreference>("color_theme")
        colorThemePreference?.apply {
            this.entries = availableColorThemes
            this.entryValues = colorThemeValues
            // Kind 0 recreates the hosting activity so the newly chosen theme takes effect.
            this.onPreferenceChangeListener = PreferenceChangeListener(0, this@SettingsFragment)
        }

        // Build a dialog prompt that asks the user to confirm resetting all puzzles
        val resetPuzzles = findPreference<Preference>("reset_puzzles")
        // The dialog is created once here and handed to the click listener, so every click on the
        // reset preference works with the same dialog instance.
        activity?.let {
            val resetPuzzlesBuilder = MaterialAlertDialogBuilder(it)
            resetPuzzlesBuilder.apply {
                this.setTitle(R.string.settings_reset_all_puzzles)
                this.setMessage(R.string.dialog_reset_puzzles_msg)
                this.setPositiveButton(
                    R.string.dialog_reset_puzzles_confirm,
                    ResetPuzzlesListener(this@SettingsFragment, it)
                )
                this.setNegativeButton(
                    R.string.dialog_clear_puzzle_cancel,
                    DismissClickListener(2)
                )
            }
            val resetPuzzlesDialog = resetPuzzlesBuilder.create()
            resetPuzzles?.setOnPreferenceClickListener(
                PreferenceActionListener(
                    4,
                    resetPuzzlesDialog
                )
            )
        }

        // Disable the timer preference while showing the time is turned off
        val showPuzzleTimer = findPreference<SwitchPreference>("show_puzzle_timer")
        // An absent show_time key counts as true, so the timer switch is disabled only when
        // show_time is stored as false.
        if (prefs.getBoolean("show_time", true) == false) {
            showPuzzleTimer?.isEnabled = false
        }

        val showPuzzleTime = findPreference<SwitchPreference>("show_time")
        // The show-time listener receives the timer switch, so changes to show_time can reach it.
        showPuzzleTime?.onPreferenceChangeListener =
            PreferenceActionListener(3, showPuzzleTimer)

    }

}
