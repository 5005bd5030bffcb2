/*
 * Receives the result of the product details query started by QueryProductDetailsTask. On success
 * it hands the product list to a LaunchProductDetails coroutine on the IO dispatcher, together
 * with the subscription flag given at construction.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import java.util.ArrayList;

public final class ProductDetailsListener implements s2.k_2 {
    public final BillingRepository owner;
    /**
     * Set once in the constructor and passed unchanged to LaunchProductDetails. It has no other
     * use in this class.
     */
    public final boolean isSubscription;

    public ProductDetailsListener(BillingRepository billingRepository, boolean isSubscription) {
        this.owner = billingRepository;
        this.isSubscription = isSubscription;
    }

    @Override
    public final void a(s2.g_2 billingResult, ArrayList productDetailsList) {
        // owner is checked under the name this$0 as well as billingResult, so a null in either
        // throws before any response code is read.
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.b;
        BillingRepository billingRepository = this.owner;
        // Only response code 0 passes the list on. Any other code ends at logBillingError and
        // the list is dropped.
        if (responseCode != 0) {
            BillingRepository.logBillingError(billingResult, "Unhandled response: queryProductDetailsAsync");
        } else {
            // Each success builds a fresh scope with its own SupervisorJob, so this launch belongs
            // to no caller's job and cannot be cancelled through one. productDetailsList is passed
            // on exactly as received and is never null-checked here.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchProductDetails(billingRepository, productDetailsList, this.isSubscription));
        }
    }
}
