// Stand-in for the Play Billing client's insides, which are not served here: its logging.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

/** The billing client's logging. */
public final class p_2 {
    public static void e(String tag, String message) {
        Log.w(tag, message);
    }
}
