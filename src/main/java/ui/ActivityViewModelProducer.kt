/*
 * Passed as a lambda for the shared view model. requireActivity throws when the fragment is
 * detached, and the unchecked cast needs T to match the kind.
 */
package ui

import androidx.fragment.app.Fragment

/**
 * The producers of a fragment's view model shared with its activity: kind 1 gives the activity's
 * ViewModelStore, any other kind its default factory.
 */
class ActivityViewModelProducer<T>(private val kind: Int, private val fragment: Fragment) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        1 -> fragment.requireActivity().viewModelStore
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    } as T
}
