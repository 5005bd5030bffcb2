package app.billing;

import c8.d1_2;
import c8.x_2;

import g7.p0_2;

import java.util.ArrayList;

import coroutines.task.e0_2;

/**
 * Receives the answer to a product-details query. isSubscription is passed on to
 * LaunchProductDetails unchanged.
 */
public final class ProductDetailsListener implements s2.k_2 {
    public final BillingRepository owner;
    public final boolean isSubscription;

    public ProductDetailsListener(BillingRepository billingRepository, boolean isSubscription) {
        this.owner = billingRepository;
        this.isSubscription = isSubscription;
    }

    @Override
    public final void a(s2.g_2 billingResult, ArrayList productDetailsList) {
        x_2.l(this.owner, "this$0");
        x_2.l(billingResult, "billingResult");
        int responseCode = billingResult.b;
        BillingRepository billingRepository = this.owner;
        // Only response code 0 passes the list on. Any other code ends at onUnhandledResponse and
        // the list is dropped.
        if (responseCode != 0) {
            BillingRepository.onUnhandledResponse(billingResult, "Unhandled response: queryProductDetailsAsync");
        } else {
            d1_2.o(c8.e0_2.a(p0_2.d().z(e0_2.b)), null, new LaunchProductDetails(billingRepository, productDetailsList, null, this.isSubscription), 3);
        }
    }
}
