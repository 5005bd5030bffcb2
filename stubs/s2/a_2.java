// Stand-in for the Play Billing client's insides, which are not served here: the client implementation.
package s2;

import android.os.Handler;
import android.os.Looper;


import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The billing client under the name of its implementation, with the parts that the app's tasks
 * call: a() is isReady, b() queries product details, h() runs a request off the main thread and
 * runs its timeout action when it has not ended in time, d() is the handler that answers, f() the
 * result of a request that could not start, f the log of results and l whether consuming is
 * supported.
 */
public class a_2 extends BillingClient {
    public final z_2 f = new z_2();
    public final boolean l = true;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public a_2(PurchasesUpdatedListener listener) {
        super(listener);
    }

    public final boolean a() {
        return isReady();
    }

    public final void b(QueryProductDetailsParams params, k_2 listener) {
        queryProductDetailsAsync(params, (result, details) -> listener.a(new g_2(result.getResponseCode()), new ArrayList(details)));
    }

    public final Handler d() {
        return new Handler(Looper.getMainLooper());
    }

    /** Nothing is ever paid at the stand-in store, so there is nothing to consume: ITEM_NOT_OWNED. */
    public final g_2 consume(String purchaseToken) {
        return new g_2(8);
    }

    public final g_2 f() {
        return s.j;
    }

    public final Future h(Callable callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        Future future = executor.submit(callable);
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }
}
