/*
 * Receives the result of the purchases query started by QueryPurchasesTask. On success it forwards
 * the purchase list to a HandlePurchases coroutine on the IO dispatcher, together with the two
 * flags given at construction. QueryPurchasesTask also calls it directly on its early failure
 * paths, with a fixed result and the list b_2.o.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import java.util.List;

public final class PurchasesResponseListener {
    public final BillingRepository repository;
    /**
     * QueryPurchasesTask fills these from its includeCache and forceRefresh fields, in that order.
     * The same two values therefore carry different names here and there.
     */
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
        Intrinsics.checkNotNullParameter(billingRepository, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // purchaseList must be non-null even when the response code is a failure, because it is
        // checked before the code is read.
        Intrinsics.checkNotNullParameter(purchaseList, "purchases");
        // Only response code 0 passes the purchases on, through a launched coroutine to
        // HandlePurchases. Any other code ends at logBillingError.
        if (billingResult.b != 0) {
            BillingRepository.logBillingError(billingResult, "Unhandled response: queryPurchasesAsync");
        } else {
            // Each success gets a new scope backed by its own SupervisorJob, so every
            // HandlePurchases run is independent of other launches.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HandlePurchases(billingRepository, purchaseList, isSubscription, isInApp));
        }
    }
}
