/*
 * A MediatorLiveData that merges two sources into a single Pair value. Its observers use
 * productList and ready as the two slots they fill, and they call setValue on this object.
 */
package app.billing;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.puzzle.repo.PuzzleRepository;
import ui.TypedObserver;

public final class PurchaseViewModel extends MediatorLiveData {
    /**
     * The slots are untyped. For any mode but 1 they hold a List and a Boolean, written by
     * ProductListObserver. For mode 1 both hold SkuEntity values, written by ResultObserver.
     */
    public Object productList;
    public Object ready;

    public PurchaseViewModel(BillingRepository repo, int mode) {
        super();
        // Any mode other than 1 watches the expansion products and the shared repository's
        // itemCount. Mode 1 watches the ad-free and the ads product.
        if (mode != 1) {
            LiveData productDetails = repo.getExpansionSkus();
            addSource(productDetails, new TypedObserver(1, new ProductListObserver(this, 0)));
            PuzzleRepository.Companion companion = PuzzleRepository.Companion;
            // The shared instance comes from the companion with a null argument. Its itemCount
            // feeds the ready slot through the mode-1 ProductListObserver.
            PuzzleRepository puzzleRepository = companion.getInstance(null);
            TypedObserver observer2 = new TypedObserver(1, new ProductListObserver(this, 1));
            addSource(puzzleRepository.itemCount, observer2);
            return;
        }
        LiveData firstSku = repo.getAdFreeSkus();
        addSource(firstSku, new TypedObserver(1, new ResultObserver(this, 0)));
        TypedObserver observer5 = new TypedObserver(1, new ResultObserver(this, 1));
        addSource(repo.getAdsSkus(), observer5);
    }
}
