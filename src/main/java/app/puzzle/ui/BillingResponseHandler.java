/*
 * One object answers two billing callbacks. kind, set at construction, says which callback it
 * serves, and target holds whatever that callback needs. The product-details answer builds flow
 * parameters for a single product and launches the purchase flow through the repository's billing
 * client.
 */
package app.puzzle.ui;

import android.app.Activity;

import app.billing.BillingRepository;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.Collections;

import s2.g_2;
import s2.k_2;

/**
 * Answers of the billing client, chosen by kind: 1 the answer to consuming the purchase in target,
 * 2 the product details for which the purchase flow starts on the activity in target.
 */
public final class BillingResponseHandler implements k_2 {
    public final BillingRepository repository;
    public final int kind;
    public final Object target;

    public BillingResponseHandler(BillingRepository repository, int kind, Object target) {
        this.repository = repository;
        this.kind = kind;
        this.target = target;
    }

    /** Kind 1: a consume that failed is logged. */
    public final void onResult(g_2 billingResult) {
        if (billingResult.b != 0) {
            BillingRepository.logBillingError(billingResult, "Unhandled response: consumeAsync");
        }
    }

    /** Kind 2: the purchase flow starts for the first product found. */
    @Override
    public final void a(g_2 billingResult, ArrayList productDetailsList) {
        // An empty list is logged with the same message as a nonzero b, and no flow is launched.
        if (billingResult.b != 0 || productDetailsList.isEmpty()) {
            BillingRepository.logBillingError(billingResult, "Unhandled response: queryProductDetailsAsync");
            return;
        }
        BillingFlowParams.ProductDetailsParams product = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails((ProductDetails) productDetailsList.get(0))
                .build();
        BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(product)).build();
        // target must be the Activity the flow runs on, since any other object fails the cast.
        this.repository.billingClient.launchBillingFlow((Activity) this.target, params);
    }
}
