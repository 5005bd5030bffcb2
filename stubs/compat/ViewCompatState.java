// Stand-in for androidx.core's insides (ViewCompat's private per-view map), not public in the served library.
package compat;

import java.util.WeakHashMap;

/** ViewCompat's per-view state, as DeferredAction touches it before reaching a view's controller. */
public final class ViewCompatState {
    public static final WeakHashMap CACHE = new WeakHashMap();
}
