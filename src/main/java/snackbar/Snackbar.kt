package snackbar

/** Material's snackbar, under the name that the callers import. */
typealias Snackbar = com.google.android.material.snackbar.Snackbar
