// Stand-in for the Play Billing client's insides, which are not served here: its log.
package s2;

import android.util.Log;

/** The billing client's log of the results of the requests it could not make. */
public final class z_2 {
    public final void n(Object entry) {
        Log.w("BillingClient", String.valueOf(entry));
    }
}
