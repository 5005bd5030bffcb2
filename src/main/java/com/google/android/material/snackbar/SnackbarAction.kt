package com.google.android.material.snackbar

/** Dismisses the snackbar with [event], as its action button does; Snackbar keeps dispatchDismiss to its own package. */
fun Snackbar.dispatchDismissFor(event: Int) = dispatchDismiss(event)
