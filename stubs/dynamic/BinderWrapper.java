// Stand-in for Play services' binder wrapper (ObjectWrapper), which is not served here.
package dynamic;

import android.os.Binder;
import android.os.IBinder;

/**
 * Carries an object of this process as a binder, so a parcel can hold it.
 */
public final class BinderWrapper extends Binder {
    public final Object wrapped;

    public BinderWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static BinderWrapper fromBinder(IBinder binder) {
        // Any other binder gives null, where ObjectWrapper.unwrap reads a foreign wrapper's field
        // by reflection.
        return binder instanceof BinderWrapper ? (BinderWrapper) binder : null;
    }

    public static Object unwrap(BinderWrapper wrapper) {
        return wrapper == null ? null : wrapper.wrapped;
    }
}
