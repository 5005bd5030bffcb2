// Stand-in for the Play Billing client's insides, which are not served here: a request off the main thread.
package s2;

import app.billing.PurchasesResponseListener;
import app.puzzle.ui.BillingResponseHandler;

import com.android.billingclient.api.QueryPurchasesParams;

import d5.d_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * A request that the client runs off the main thread, chosen by kind: 1 consumes the purchase of
 * the d5.d_2 params, 3 queries the purchases of the product type. The answer goes to the listener
 * on the main thread.
 */
public final class u_2 implements Callable {
    public final a_2 client;
    public final Object request;
    public final Object listener;
    public final int kind;

    public u_2(a_2 client, Object request, Object listener, int kind) {
        this.client = client;
        this.request = request;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        if (this.kind == 1) {
            g_2 result = this.client.consume(((d_2) this.request).a);
            this.client.d().post(() -> ((BillingResponseHandler) this.listener).onResult(result));
        } else {
            QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType((String) this.request).build();
            this.client.queryPurchasesAsync(params, (result, purchases) ->
                    ((PurchasesResponseListener) this.listener).onPurchasesResponse(new g_2(result.getResponseCode()), new ArrayList(purchases)));
        }
        return null;
    }
}
