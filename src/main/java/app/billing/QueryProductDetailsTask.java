/*
 * Deferred task that sends prepared product query params to the billing client. It attaches a
 * ProductDetailsListener that carries the subscription flag through to the response handling.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.QueryProductDetailsParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class QueryProductDetailsTask extends Lambda implements Function0 {
    public final BillingRepository repository;
    public final QueryProductDetailsParams params;
    public final boolean isSubscription;

    public QueryProductDetailsTask(BillingRepository this$0, QueryProductDetailsParams params, boolean isSubscription) {
        super(0);
        this.repository = this$0;
        this.params = params;
        this.isSubscription = isSubscription;
    }

    @Override
    public final Object invoke() {
        BillingRepository billingRepository = this.repository;
        s2.a_2 client = billingRepository.billingClient;
        // If billingClient was never set, this throws before any query is made.
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        ProductDetailsListener listener = new ProductDetailsListener(billingRepository, this.isSubscription);
        // The response reaches the listener's a method. Nothing here waits for it, and invoke
        // returns Unit right away.
        client.b(this.params, listener);
        return Unit.INSTANCE;
    }
}
