// Stand-in for Google Play Billing's BillingClient, which is not served here. The client connects
// at once, answers product queries with details of the ids asked for, and answers every purchase
// as unpaid: a purchase flow ends USER_CANCELED and the purchases query lists none. Only a test's
// own call to setPurchases puts purchases in the answers. Callbacks are posted to the main looper,
// as the service's are. The app makes it as s2.a_2, the implementation under its recovered name.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_ALREADY_OWNED = 7;
    }

    /** The purchases that the purchases query reports; only a test sets them. */
    private static List<Purchase> purchases = new ArrayList<>();

    /** The product ids of every purchase flow launched, for tests to read. */
    public static final List<String> launchedFlows = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    protected BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests: the purchases that the store reports from now on. */
    public static void setPurchases(List<Purchase> list) {
        purchases = new ArrayList<>(list);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Never reports a disconnect, unlike Play Billing, which calls onBillingServiceDisconnected
     * when its service connection drops.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK));
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        // Makes details for every id asked for; Play Billing leaves out ids it has no product for.
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId));
        }
        main.post(() -> responseListener.onProductDetailsResponse(BillingResult.of(BillingResponseCode.OK), details));
    }

    /** Nothing is ever paid here: the flow ends as cancelled by the user. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        for (BillingFlowParams.ProductDetailsParams product : params.products) {
            launchedFlows.add(product.productDetails.getProductId());
        }
        main.post(() -> listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.USER_CANCELED), null));
        return BillingResult.of(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> list = new ArrayList<>(purchases);
        main.post(() -> responseListener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK), list));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        // Answers OK for any token, unlike Play Billing, which reports an error for a purchase it
        // does not know.
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(BillingResult.of(BillingResponseCode.OK)));
    }

}
