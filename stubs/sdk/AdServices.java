// Stand-in for the Mobile Ads SDK's insides, which are not served here: the SDK's shared services:
// the CSI reporter and the cache of overlay background bitmaps, by key.
package sdk;

import com.google.android.gms.internal.ads.g_2;

import java.util.concurrent.ConcurrentHashMap;

public final class AdServices {
    public static final AdServices INSTANCE = new AdServices();

    public final g_2 csiReporter = new g_2();
    public final BitmapCache bitmapCache = new BitmapCache();

    public static final class BitmapCache {
        public final ConcurrentHashMap bitmaps = new ConcurrentHashMap();
    }
}
