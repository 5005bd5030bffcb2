/*
 * Merges two LiveData sources into one (product list, ready flag) Pair on a PurchaseViewModel.
 * Mode 0 receives the product list and mode 1 receives an item count. Each mode stores its value
 * in the view model's shared productList or ready field. It publishes only when the other field
 * has already been set, so nothing is emitted until both sources have reported once.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProductListObserver extends Lambda implements Function1 {
    public final int mode;
    public final PurchaseViewModel viewModel;

    public ProductListObserver(PurchaseViewModel purchaseViewModel, int mode) {
        super(1);
        this.mode = mode;
        this.viewModel = purchaseViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        PurchaseViewModel purchaseViewModel = this.viewModel;
        switch (mode) {
            case 0:
                // The list is stored before ready is read, so a count that arrives later can still
                // pair with it.
                List it = (List) (purchaseViewModel.productList = (List) obj);
                Boolean ready = (Boolean) purchaseViewModel.ready;
                if (ready != null) {
                    boolean booleanValue = ready.booleanValue();
                    purchaseViewModel.setValue(new Pair(it, Boolean.valueOf(booleanValue)));
                }
                return unit;
            default:
                Integer count = (Integer) obj;
                Intrinsics.checkNotNullExpressionValue(count, "count");
                // Only a count above zero makes ready true. For example, count 3 publishes (list,
                // true), while count 0 or a negative count publishes (list, false).
                boolean positive = count.intValue() > 0;
                purchaseViewModel.ready = Boolean.valueOf(positive);
                List list = (List) purchaseViewModel.productList;
                if (list != null) {
                    // The flag is recomputed from count instead of being read back from ready, and
                    // the two always agree.
                    purchaseViewModel.setValue(new Pair(list, Boolean.valueOf(count.intValue() > 0)));
                }
                return unit;
        }
    }
}
