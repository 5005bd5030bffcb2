/*
 * Looks up the privacy_options preference, sets its visibility from both flags, and attaches a
 * click listener that opens the form on the activity.
 */
package app.settings

import androidx.preference.Preference
import com.cybetro.grid_puzzle.shared.ui.settings.SettingsActivity
import com.google.android.ump.UserMessagingPlatform

/**
 * Runs on the UI thread once the billing state is known. The privacy options entry is for the ad
 * consent, so it shows only while ads are shown (no ad-free entitlement) and the consent
 * information says the options are required; a tap on it shows the privacy options form.
 */
class PrivacyOptionsUpdater(
    private val entitled: Boolean,
    private val privacyOptionsRequired: Boolean,
    private val fragment: SettingsFragment,
    private val activity: SettingsActivity
) : Runnable {
    override fun run() {
        // Each line looks the preference up by key and does nothing if the screen has no such
        // preference.
        fragment.findPreference<Preference>("privacy_options")?.isVisible = !entitled && privacyOptionsRequired
        fragment.findPreference<Preference>("privacy_options")?.setOnPreferenceClickListener {
            // The empty callback ignores how the form was closed, and returning true marks the
            // click as handled.
            UserMessagingPlatform.showPrivacyOptionsForm(activity) {}
            true
        }
    }
}
