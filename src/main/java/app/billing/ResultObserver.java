/*
 * Used by PurchaseViewModel only in mode 1. There, two instances write into the same view model's
 * productList and ready fields, which then serve as SkuEntity slots.
 */
package app.billing;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Joins the ad-free product (mode 0) and the ads product (mode 1). Each mode stores its SkuEntity,
 * and once the other side is set it publishes the pair, always as (first, second), whichever one
 * arrived last.
 */
public final class ResultObserver extends Lambda implements Function1 {
    public final int mode;
    public final PurchaseViewModel viewModel;

    public ResultObserver(PurchaseViewModel purchaseViewModel, int mode) {
        super(1);
        this.mode = mode;
        this.viewModel = purchaseViewModel;
    }

    /**
     * The slots are never cleared. Once both sides have arrived, each further update republishes
     * the pair with the newest value on its own side and the last-seen value on the other.
     */
    public final void update(SkuEntity res) {
        switch (this.mode) {
            case 0:
                PurchaseViewModel purchaseViewModel = this.viewModel;
                // The value is stored before the other slot is read, so an ads value that arrives
                // later finds it. A null res is stored too. If ready is set, it publishes (null,
                // ready), and later ads updates stop publishing until a non-null value arrives
                // here.
                purchaseViewModel.productList = res;
                SkuEntity skuEntity = (SkuEntity) purchaseViewModel.ready;
                if (skuEntity != null) {
                    purchaseViewModel.setValue(new Pair(res, skuEntity));
                    return;
                }
                return;
            default:
                PurchaseViewModel purchaseViewModel2 = this.viewModel;
                // This mirrors mode 0. For example, if the ad-free value A is stored first and the
                // ads value B arrives afterwards, this branch publishes (A, B).
                purchaseViewModel2.ready = res;
                SkuEntity skuEntity2 = (SkuEntity) purchaseViewModel2.productList;
                if (skuEntity2 != null) {
                    purchaseViewModel2.setValue(new Pair(skuEntity2, res));
                    return;
                }
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                // The two branches are identical because update switches on mode again.
                update((SkuEntity) obj);
                return unit;
            default:
                update((SkuEntity) obj);
                return unit;
        }
    }
}
