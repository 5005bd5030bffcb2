// Stand-in for androidx.core's insides (ContextCompat's private lock), not public in the served library.
package core;

/** ContextCompat's lock, as DeferredAction touches it before looking a service up. */
public final class ContextSupport {
    public static final Object LOCK = new Object();
}
