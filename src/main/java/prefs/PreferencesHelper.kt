/*
 * All three functions return the same string, the package name plus "_preferences", so package a.b
 * gives a.b_preferences; @JvmStatic lets Java call them without INSTANCE.
 */
package prefs

import android.content.Context

/**
 * Names the shared preferences that the settings screen writes, so that every screen reads the
 * same file.
 */
object PreferencesHelper {
    /** The file of PreferenceManager.getDefaultSharedPreferences. */
    @JvmStatic
    fun preferencesName(context: Context) = context.packageName + "_preferences"

    @JvmStatic
    fun getPreferencesName(context: Context) = preferencesName(context)

    @JvmStatic
    fun getDefaultPreferencesName(context: Context) = preferencesName(context)
}
