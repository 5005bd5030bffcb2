// Stand-in for the consent SDK's insides: forms are loaded and shown on the main thread only.
package consent;

import android.os.Looper;

public final class MainThreadCheck {
    public static void verify() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
}
