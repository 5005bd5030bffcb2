package compat;

import java.util.WeakHashMap;

/** ViewCompat's per-view state, as DeferredAction touches it before reaching a view's controller. */
public final class ViewCompatState {
    public static final WeakHashMap CACHE = new WeakHashMap();
}
