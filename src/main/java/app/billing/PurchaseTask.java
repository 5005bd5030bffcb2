/*
 * Runs one of two billing actions on the repository's billing client, chosen by which constructor
 * built the task. The (consumeParams, Purchase) constructor consumes a purchase. The (productId,
 * activity) constructor queries details of one in-app product. invoke always delegates to execute.
 * Both paths report through a BillingResponseHandler built from the repository, a kind code (1 or
 * 2) and the purchase or the activity.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;

import s2.z_2;
import androidx.fragment.app.FragmentActivity;

import app.puzzle.ui.BillingResponseHandler;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import g7.p0_2;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import s2.s;
import s2.u_2;

public final class PurchaseTask extends Lambda implements Function0 {
    // 0 consumes a purchase, any other value queries an in-app product
    public final int mode;
    public final BillingRepository repository;
    /**
     * request holds consume parameters in mode 0 and a product id String in mode 1. subject holds
     * the Purchase in mode 0 and the activity in mode 1. execute casts both according to mode, so
     * any other pairing fails with a ClassCastException.
     */
    public final Object request;
    public final Object subject;

    public PurchaseTask(BillingRepository billingRepository, d5.d_2 consumeParams, Purchase purchase) {
        super(0);
        this.mode = 0;
        this.repository = billingRepository;
        this.request = consumeParams;
        this.subject = purchase;
    }

    public final void execute() {
        Object target = this.subject;
        Object obj = this.request;
        BillingRepository billingRepository = this.repository;
        switch (this.mode) {
            case 0: {
                s2.a_2 client = billingRepository.billingClient;
                // If billingClient was never set, this always ends in an exception.
                // Intrinsics.throwUninitializedPropertyAccessException runs first, and if it
                // returns, throw null raises a NullPointerException.
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
                d5.d_2 purchaseParams = (d5.d_2) obj;
                Purchase purchase = (Purchase) target;
                BillingResponseHandler block = new BillingResponseHandler(billingRepository, 1, purchase);
                // The checks run in order and the first one that fails reports: client.a() false,
                // then an empty purchaseParams.a, then client.l false. Each failure records a stat
                // through client.f.n and calls the handler synchronously with a fixed result from
                // s.
                if (!client.a()) {
                    z_2 stats = client.f;
                    s2.g_2 result = s.j;
                    stats.n(p0_2.a0(2, 3, result));
                    block.onResult(result);
                } else if (TextUtils.isEmpty(purchaseParams.a)) {
                    com.google.android.gms.internal.play_billing.p_2.e("BillingClient",
                            "Please provide a valid purchase token.");
                    z_2 stats = client.f;
                    s2.g_2 result = s.g;
                    stats.n(p0_2.a0(26, 3, result));
                    block.onResult(result);
                } else if (!client.l) {
                    z_2 stats = client.f;
                    s2.g_2 result = s.b;
                    stats.n(p0_2.a0(27, 3, result));
                    block.onResult(result);
                } else if (client.h(new u_2(client, purchaseParams, block, 1), 30000L,
                        new androidx.appcompat.widget.j_2(client, block, 10), client.d()) == null) {
                    s2.g_2 f = client.f();
                    client.f.n(p0_2.a0(25, 3, f));
                    block.onResult(f);
                }
                return;
            }
            default: {
                // The params hold exactly one product, the id from request with product type
                // "inapp".
                QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                productBuilder.setProductId((String) obj);
                productBuilder.setProductType("inapp");
                QueryProductDetailsParams.Product product = productBuilder.build();
                QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
                paramsBuilder.setProductList(Collections.singletonList(product));
                QueryProductDetailsParams params = paramsBuilder.build();
                s2.a_2 client = billingRepository.billingClient;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
                Activity activity = (Activity) target;
                // Unlike mode 0, nothing is checked before client.b is called. The handler gets
                // kind 2 and the activity.
                client.b(params, new BillingResponseHandler(billingRepository, 2, activity));
                return;
            }
        }
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // The two branches are identical because execute switches on mode itself.
        switch (this.mode) {
            case 0:
                execute();
                return unit;
            default:
                execute();
                return unit;
        }
    }

    /**
     * Mode-1 constructor. The FragmentActivity is stored as subject and later cast to Activity,
     * which it extends.
     */
    public PurchaseTask(String productId, BillingRepository billingRepository, FragmentActivity activity) {
        super(0);
        this.mode = 1;
        this.request = productId;
        this.repository = billingRepository;
        this.subject = activity;
    }
}
