// Stand-in for the Mobile Ads SDK's insides, which are not served here: its debug log.
package x4;

import android.util.Log;

public final class f0_2 {
    public static void a(String message) {
        Log.d("Ads", message);
    }
}
