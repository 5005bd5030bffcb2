/*
 * One class serves as either a change listener or a click listener, and kind decides which
 * callback acts. Both callbacks always return true, so the new value is saved and the click counts
 * as handled.
 */
package app.preferences

import android.app.Dialog
import androidx.preference.Preference

/**
 * kind 3 watches show_time and enables target, the timer switch, only while the time is shown;
 * kind 4 shows target, a dialog, when the preference is clicked.
 */
class PreferenceActionListener(private val kind: Int, private val target: Any?) :
    Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        if (kind == 3) {
            (target as Preference?)?.isEnabled = newValue as Boolean
        }
        return true
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        if (kind == 4) {
            (target as Dialog).show()
        }
        return true
    }
}
