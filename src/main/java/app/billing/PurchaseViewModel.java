package app.billing;

import androidx.lifecycle.c0_2;

import app.puzzle.repo.PuzzleRepository;
import app.puzzle.store.PuzzleRepositoryCompanion;
import ui.TypedObserver;

import q1.j0_2;

/**
 * productList and ready hold the latest value from each of two sources. For mode 1 both fields are
 * SkuEntity; for any other mode they are a List and a Boolean.
 */
public final class PurchaseViewModel extends c0_2 {
    public Object productList;
    public Object ready;

    public PurchaseViewModel(BillingRepository repo, int mode) {
        super();
        // Any mode other than 1 watches productDetails and the shared repository's itemCount. Mode
        // 1 watches firstSku and secondSku.
        if (mode != 1) {
            j0_2 productDetails = repo.productDetails;
            k(productDetails, new TypedObserver(1, new ProductListObserver(this, 0)));
            PuzzleRepositoryCompanion companion = PuzzleRepository.Companion;
            PuzzleRepository puzzleRepository = PuzzleRepositoryCompanion.getInstance();
            TypedObserver observer2 = new TypedObserver(1, new ProductListObserver(this, 1));
            k(puzzleRepository.itemCount, observer2);
            return;
        }
        j0_2 firstSku = repo.firstSku;
        k(firstSku, new TypedObserver(1, new ResultObserver(this, 0)));
        TypedObserver observer5 = new TypedObserver(1, new ResultObserver(this, 1));
        k(repo.secondSku, observer5);
    }
}
