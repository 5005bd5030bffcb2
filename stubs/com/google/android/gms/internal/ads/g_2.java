// Stand-in for the Mobile Ads SDK's insides, which are not served here: the CSI reporter, which
// keeps the config it was given.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class g_2 {
    public static bo config;

    public static void i(Context context, bo config) {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null.");
        }
        g_2.config = config;
    }
}
