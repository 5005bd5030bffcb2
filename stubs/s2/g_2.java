// Stand-in for the Play Billing client's insides, which are not served here: its billing result.
package s2;

import com.android.billingclient.api.BillingResult;

/** A billing result whose response code the client's tasks read as b. */
public final class g_2 extends BillingResult {
    public final int b;

    public g_2(int responseCode) {
        super(responseCode);
        this.b = responseCode;
    }
}
