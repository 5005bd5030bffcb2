/*
 * Builds the shop screen's view binding by looking up twenty child views, failing with the missing
 * view's resource name if any is absent, and keeps the binding for later calls. Once the view
 * exists, it registers two observers on the billing repository: one for expansion products and one
 * for the ad-free product. Each observer wraps a ProductCardUpdater that receives this fragment.
 * getExpansionCards reads the four expansion cards back from the stored binding, so it works only
 * after onCreateView has run.
 */
package shop;

import app.billing.BillingRepository;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.cybetro.grid_puzzle.hashi.R;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import databinding.ShopFragmentBinding;

import ui.TypedObserver;

import views.ViewFinder;

/**
 * Shows the shop: four expansion cards and a remove-ads card, each with a button, title and
 * description, and observes the billing repository's expansion and ad-free products.
 */
public final class ShopFragment extends Fragment {

    public static final int STABLE = 0;

    /**
     * Null until onCreateView has built the view; getExpansionCards fails its null check if called before
     * that.
     */
    public ShopFragmentBinding binding;

    /**
     * Both observers are tied to the view's lifecycle owner, so they stop with it rather than with
     * the fragment.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Throws at once if a null view is passed.
        Intrinsics.checkNotNullParameter(view, "view");

        // The repository is fetched through its companion with a null argument, and that one
        // instance serves both subscriptions.
        BillingRepository billingRepository = BillingRepository.Companion.getInstance(null);

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // The second argument picks which handler ProductCardUpdater runs: 0 for the expansions, 1
        // for the ad-free product. Keep each pairing matched to its products.
        ProductCardUpdater expansionsUpdater = new ProductCardUpdater(this, 0);
        // The updater is wrapped in a TypedObserver with the fixed argument 8, the same value used
        // for the ad-free observer below.
        TypedObserver expansionsObserver = new TypedObserver(8, expansionsUpdater);
        billingRepository.getExpansionSkus().observe(viewLifecycleOwner, expansionsObserver);

        // Fetched again for the second subscription, so both registrations use the current view's
        // owner.
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        ProductCardUpdater adFreeUpdater = new ProductCardUpdater(this, 1);
        TypedObserver adFreeObserver = new TypedObserver(8, adFreeUpdater);
        billingRepository.getAdFreeSkus().observe(viewLifecycleOwner2, adFreeObserver);
    }

    /**
     * Returns the four expansion cards in index order 0 to 3, so array position matches the card
     * number. A null binding makes the first checkNotNull throw before any card is read.
     */
    public final MaterialCardView[] getExpansionCards() {
        ShopFragmentBinding binding1 = this.binding;
        Intrinsics.checkNotNull(binding1);
        MaterialCardView expansion0Card = binding1.expansion0Card;
        // Each card field is checked for null, with its field path as the message.
        Intrinsics.checkNotNullExpressionValue(expansion0Card, "binding.expansion0Card");
        ShopFragmentBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        MaterialCardView expansion1Card = binding2.expansion1Card;
        Intrinsics.checkNotNullExpressionValue(expansion1Card, "binding.expansion1Card");
        ShopFragmentBinding binding3 = this.binding;
        Intrinsics.checkNotNull(binding3);
        MaterialCardView expansion2Card = binding3.expansion2Card;
        Intrinsics.checkNotNullExpressionValue(expansion2Card, "binding.expansion2Card");
        ShopFragmentBinding binding4 = this.binding;
        Intrinsics.checkNotNull(binding4);
        MaterialCardView expansion3Card = binding4.expansion3Card;
        Intrinsics.checkNotNullExpressionValue(expansion3Card, "binding.expansion3Card");
        // Each call builds a new array from the current binding.
        return new MaterialCardView[]{expansion0Card, expansion1Card, expansion2Card, expansion3Card};
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and validates the whole layout before storing anything, so this.binding is set
        // only when all twenty views are found.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the container only supplies layout parameters, and the
        // returned view is attached by the fragment machinery rather than here.
        View root = inflater.inflate(R.layout.shop_fragment, container, false);
        // id always names the view being looked up next. Each step updates it before the lookup,
        // so when a lookup returns null the exception below reports that view's resource name.
        int id = R.id.expansion0Btn;
        // Each lookup casts the result to its expected widget type. A view with the right id but a
        // different class throws ClassCastException instead of reaching the null branch.
        MaterialButton expansion0Btn = (MaterialButton) ViewFinder.findChildViewById(root, R.id.expansion0Btn);
        // Lookup order is button, card, description and title for each expansion from 0 to 3, then
        // the same four for remove ads.
        if (expansion0Btn != null) {
            id = R.id.expansion0Card;
            MaterialCardView expansion0Card = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.expansion0Card);
            if (expansion0Card != null) {
                id = R.id.expansion0Descr;
                TextView expansion0Descr = (TextView) ViewFinder.findChildViewById(root, R.id.expansion0Descr);
                if (expansion0Descr != null) {
                    id = R.id.expansion0Title;
                    TextView expansion0Title = (TextView) ViewFinder.findChildViewById(root, R.id.expansion0Title);
                    if (expansion0Title != null) {
                        id = R.id.expansion1Btn;
                        // Lookups stop at the first missing view, so only the earliest absent id
                        // in this order is reported.
                        MaterialButton expansion1Btn = (MaterialButton) ViewFinder.findChildViewById(root, R.id.expansion1Btn);
                        if (expansion1Btn != null) {
                            id = R.id.expansion1Card;
                            MaterialCardView expansion1Card = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.expansion1Card);
                            if (expansion1Card != null) {
                                id = R.id.expansion1Descr;
                                TextView expansion1Descr = (TextView) ViewFinder.findChildViewById(root, R.id.expansion1Descr);
                                if (expansion1Descr != null) {
                                    id = R.id.expansion1Title;
                                    TextView expansion1Title = (TextView) ViewFinder.findChildViewById(root, R.id.expansion1Title);
                                    if (expansion1Title != null) {
                                        id = R.id.expansion2Btn;
                                        MaterialButton expansion2Btn = (MaterialButton) ViewFinder.findChildViewById(root, R.id.expansion2Btn);
                                        if (expansion2Btn != null) {
                                            id = R.id.expansion2Card;
                                            MaterialCardView expansion2Card = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.expansion2Card);
                                            if (expansion2Card != null) {
                                                id = R.id.expansion2Descr;
                                                TextView expansion2Descr = (TextView) ViewFinder.findChildViewById(root, R.id.expansion2Descr);
                                                if (expansion2Descr != null) {
                                                    id = R.id.expansion2Title;
                                                    TextView expansion2Title = (TextView) ViewFinder.findChildViewById(root, R.id.expansion2Title);
                                                    if (expansion2Title != null) {
                                                        id = R.id.expansion3Btn;
                                                        MaterialButton expansion3Btn = (MaterialButton) ViewFinder.findChildViewById(root, R.id.expansion3Btn);
                                                        if (expansion3Btn != null) {
                                                            id = R.id.expansion3Card;
                                                            MaterialCardView expansion3Card = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.expansion3Card);
                                                            if (expansion3Card != null) {
                                                                id = R.id.expansion3Descr;
                                                                TextView expansion3Descr = (TextView) ViewFinder.findChildViewById(root, R.id.expansion3Descr);
                                                                if (expansion3Descr != null) {
                                                                    id = R.id.expansion3Title;
                                                                    TextView expansion3Title = (TextView) ViewFinder.findChildViewById(root, R.id.expansion3Title);
                                                                    if (expansion3Title != null) {
                                                                        // The remove-ads views come last, so a missing one
                                                                        // is reported only if all sixteen expansion views
                                                                        // were found.
                                                                        id = R.id.removeAdsBtn;
                                                                        MaterialButton removeAdsBtn = (MaterialButton) ViewFinder.findChildViewById(root, R.id.removeAdsBtn);
                                                                        if (removeAdsBtn != null) {
                                                                            id = R.id.removeAdsCard;
                                                                            MaterialCardView removeAdsCard = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.removeAdsCard);
                                                                            if (removeAdsCard != null) {
                                                                                id = R.id.removeAdsDescr;
                                                                                TextView removeAdsDescr = (TextView) ViewFinder.findChildViewById(root, R.id.removeAdsDescr);
                                                                                if (removeAdsDescr != null) {
                                                                                    id = R.id.removeAdsTitle;
                                                                                    TextView removeAdsTitle = (TextView) ViewFinder.findChildViewById(root, R.id.removeAdsTitle);
                                                                                    if (removeAdsTitle != null) {
                                                                                        // The layout's root must itself be a
                                                                                        // NestedScrollView, and any other root type throws
                                                                                        // ClassCastException here.
                                                                                        NestedScrollView nestedScrollView = (NestedScrollView) root;
                                                                                        // The binding constructor takes the root followed by
                                                                                        // the twenty views in lookup order, so keep this
                                                                                        // argument order matched to its parameters.
                                                                                        ShopFragmentBinding shopBinding = new ShopFragmentBinding(nestedScrollView, expansion0Btn, expansion0Card, expansion0Descr, expansion0Title, expansion1Btn, expansion1Card, expansion1Descr, expansion1Title, expansion2Btn, expansion2Card, expansion2Descr, expansion2Title, expansion3Btn, expansion3Card, expansion3Descr, expansion3Title, removeAdsBtn, removeAdsCard, removeAdsDescr, removeAdsTitle);
                                                                                        // Stored before returning, because getExpansionCards
                                                                                        // reads the cards from this field.
                                                                                        this.binding = shopBinding;
                                                                                        // Checks the root for null with the message
                                                                                        // binding.root, and the same view is returned as the
                                                                                        // fragment's view.
                                                                                        Intrinsics.checkNotNullExpressionValue(nestedScrollView, "binding.root");
                                                                                        return nestedScrollView;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the tracked id into
        // its full resource name, so a missing removeAdsTitle is reported by the name ending in
        // id/removeAdsTitle.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
