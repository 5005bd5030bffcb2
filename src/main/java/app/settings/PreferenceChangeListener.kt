package app.settings

import androidx.preference.Preference

/**
 * kind 0 handles the color theme. Any other kind handles dark mode and requires newValue to be a
 * String.
 */
class PreferenceChangeListener(private val kind: Int, private val fragment: SettingsFragment) :
    Preference.OnPreferenceChangeListener {

    /**
     * Updates the app to match the new selected settings upon preference changes.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (kind) {
            0 -> {
                // color theme
                fragment.activity?.recreate()
            }
            else -> {
                // dark mode
                fragment.app.applyNightMode(newValue as String)
            }
        }
        // Always returning true lets the new value be persisted.
        return true
    }
}
