package app.billing;

import c8.d1_2;
import c8.x_2;

import g7.p0_2;

import java.util.List;

import coroutines.task.e0_2;

/**
 * Receives the answer to a purchases query and forwards both flags to HandlePurchases unchanged.
 */
public final class PurchasesResponseListener {
    public final BillingRepository repository;
    public final boolean isSubscription;
    public final boolean isInApp;

    public PurchasesResponseListener(BillingRepository billingRepository, boolean isSubscription, boolean isInApp) {
        this.repository = billingRepository;
        this.isSubscription = isSubscription;
        this.isInApp = isInApp;
    }

    public final void onPurchasesResponse(s2.g_2 billingResult, List purchaseList) {
        boolean isSubscription = this.isSubscription;
        boolean isInApp = this.isInApp;
        BillingRepository billingRepository = this.repository;
        x_2.l(billingRepository, "this$0");
        x_2.l(billingResult, "billingResult");
        x_2.l(purchaseList, "purchases");
        // Only response code 0 passes the purchases on, through d1_2.o to HandlePurchases. Any
        // other code ends at onUnhandledResponse.
        if (billingResult.b != 0) {
            BillingRepository.onUnhandledResponse(billingResult, "Unhandled response: queryPurchasesAsync");
        } else {
            d1_2.o(c8.e0_2.a(p0_2.d().z(e0_2.b)), null, new HandlePurchases(billingRepository, purchaseList, isSubscription, isInApp, null), 3);
        }
    }
}
