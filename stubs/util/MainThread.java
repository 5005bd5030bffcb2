// Stand-in for the Mobile Ads SDK's insides, which are not served here: the main thread's handler.
package util;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
