// Stand-in for the Mobile Ads SDK's insides, under the name that the code calls it by: work posted
// to the main thread. Kind 15 sets an ad overlay's window background to the drawable that its
// AdTask built. Kinds 10 and 11 answer a billing request that has not ended in time.
package androidx.appcompat.widget;

import android.graphics.drawable.Drawable;

import ads.AdOverlay;
import ads.AdTask;
import app.billing.PurchasesResponseListener;
import app.puzzle.ui.BillingResponseHandler;

import java.util.ArrayList;

import s2.s;

public final class j_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final int kind;

    public j_2(Object a, Object b, int kind) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15:
                ((AdOverlay) ((AdTask) a).payload).context.getWindow().setBackgroundDrawable((Drawable) b);
                return;
            // A billing request that has not ended in time: its listener is answered with
            // SERVICE_TIMEOUT, kind 10 a consume's handler, 11 a purchases query's listener.
            case 10:
                ((BillingResponseHandler) b).onResult(s.k);
                return;
            case 11:
                ((PurchasesResponseListener) b).onPurchasesResponse(s.k, new ArrayList());
                return;
        }
    }
}
