package app.billing;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * One function type for three jobs chosen by kind: 0 processes a Purchase, 1 processes
 * ProductDetails, any other value resaves a SkuEntity. The payload type must match kind, or the cast
 * throws ClassCastException.
 */
public final class DispatchWrapper implements Function1 {
    public final int kind;
    public final Object payload;
    public final BillingRepository target;

    public DispatchWrapper(BillingRepository billingRepository, Object payload, int kind) {
        this.kind = kind;
        this.target = billingRepository;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.kind;
        BillingRepository billingRepository = this.target;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                Purchase purchase = (Purchase) payload;
                // The argument must be the caller's continuation.
                Continuation continuation = (Continuation) argument;
                // Throws NullPointerException here if the repository is null, before the task
                // starts.
                billingRepository.getClass();
                return app.tasks.BillingTasks.processPurchase(billingRepository, purchase, continuation);
            case 1:
                ProductDetails details = (ProductDetails) payload;
                Continuation continuation2 = (Continuation) argument;
                billingRepository.getClass();
                return app.tasks.BillingTasks.processDetails(billingRepository, details, continuation2);
            default:
                // Keep the product data and drop the purchase data.
                SkuEntity skuEntity = (SkuEntity) payload;
                // The seven purchase fields are passed as null, so only the five product fields
                // reach saveSku.
                billingRepository.saveSku(new SkuEntity(skuEntity.sku, skuEntity.title, skuEntity.description, skuEntity.price, skuEntity.originalJsonSku, null, null, null, null, null, null, null));
                return Unit.INSTANCE;
        }
    }
}
