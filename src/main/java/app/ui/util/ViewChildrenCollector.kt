/*
 * Yields a view first, then all of its descendants when it is a ViewGroup, inside a sequence
 * builder.
 */
package app.ui.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import kotlin.sequences.SequenceScope

internal suspend fun SequenceScope<View>.collectViewChildren(view: View) {
    yield(view)
    if (view is ViewGroup) yieldAll(view.descendants)
}
