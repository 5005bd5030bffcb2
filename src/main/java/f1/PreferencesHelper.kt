package f1

/** The preferences-name helper under the names that some screens import it by. */
typealias PreferencesHelper = prefs.PreferencesHelper

typealias b0_2 = prefs.PreferencesHelper
