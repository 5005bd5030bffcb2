/*
 * A LiveData of Unit used as a signal, where each value set is one event.
 */
package app.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Changes that screens act on, such as a new colour theme: an observer hears only the changes made
 * after it started observing, so a screen made again for a change does not take it up once more.
 */
class ChangeEvents : MutableLiveData<Unit>() {
    override fun observe(owner: LifecycleOwner, observer: Observer<in Unit>) {
        // LiveData hands an existing value to a new observer when its owner becomes active; seen
        // drops that one delivery, so only later sets get through.
        var seen = value != null
        super.observe(owner) { if (seen) seen = false else observer.onChanged(it) }
    }
}
