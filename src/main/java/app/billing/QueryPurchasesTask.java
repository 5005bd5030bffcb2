/*
 * Queries the billing client for owned purchases of type "inapp" and sends every outcome to a
 * PurchasesResponseListener built with this task's two flags. Early failures are reported to the
 * listener synchronously. Otherwise the query is submitted through client.h, and this method does
 * not call the listener itself.
 */
package app.billing;

import android.text.TextUtils;

import s2.z_2;

import kotlin.jvm.internal.Intrinsics;

import g7.p0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import s2.s;
import s2.u_2;

public final class QueryPurchasesTask extends Lambda implements Function0 {
    public final BillingRepository repository;
    public final boolean includeCache;
    public final boolean forceRefresh;

    public QueryPurchasesTask(BillingRepository this$0, boolean includeCache, boolean forceRefresh) {
        super(0);
        this.repository = this$0;
        this.includeCache = includeCache;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final Object invoke() {
        BillingRepository billingRepository = this.repository;
        s2.a_2 client = billingRepository.billingClient;
        // If billingClient was never set, this throws, as it does in the other billing tasks.
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        PurchasesResponseListener listener = new PurchasesResponseListener(billingRepository, this.includeCache, this.forceRefresh);
        // The checks run in order and the first failure reports. Each failure records a stat
        // through client.f.n and calls the listener with a fixed result from s and the list b_2.o.
        if (!client.a()) {
            z_2 stats = client.f;
            s2.g_2 result = s.j;
            stats.n(p0_2.a0(2, 9, result));
            listener.onPurchasesResponse(result, com.google.android.gms.internal.play_billing.b_2.o);
        } else if (TextUtils.isEmpty("inapp")) {
            com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Please provide a valid product type.");
            z_2 stats = client.f;
            s2.g_2 result = s.e;
            stats.n(p0_2.a0(50, 9, result));
            listener.onPurchasesResponse(result, com.google.android.gms.internal.play_billing.b_2.o);
        } else if (client.h(new u_2(client, "inapp", listener, 3), 30000L, new androidx.appcompat.widget.j_2(client, listener, 11), client.d()) == null) {
            s2.g_2 f = client.f();
            client.f.n(p0_2.a0(25, 9, f));
            listener.onPurchasesResponse(f, com.google.android.gms.internal.play_billing.b_2.o);
        }
        return Unit.INSTANCE;
    }
}
