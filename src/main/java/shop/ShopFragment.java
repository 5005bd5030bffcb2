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

import util.Checks;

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
    public final void onViewCreated(View view, Bundle bundle) {
        Checks.checkParameterNotNull(view, "view");

        BillingRepository billingRepository = BillingRepository.Companion.getInstance(null);

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // The second argument picks which handler ProductCardUpdater runs: 0 for the expansions, 1
        // for the ad-free product. Keep each pairing matched to its products.
        ProductCardUpdater consumer = new ProductCardUpdater(this, 0);
        TypedObserver typedObserver = new TypedObserver(8, consumer);
        billingRepository.getExpansionSkus().observe(viewLifecycleOwner, typedObserver);

        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        ProductCardUpdater consumer2 = new ProductCardUpdater(this, 1);
        TypedObserver typedObserver2 = new TypedObserver(8, consumer2);
        billingRepository.getAdFreeSkus().observe(viewLifecycleOwner2, typedObserver2);
    }

    /**
     * Returns the cards in expansion index order, 0 to 3. Array position i is expansion i, so keep
     * this order if cards are added or removed.
     */
    public final MaterialCardView[] getExpansionCards() {
        ShopFragmentBinding binding1 = this.binding;
        Checks.checkNotNull(binding1);
        MaterialCardView materialCardView = binding1.expansion0Card;
        Checks.checkExpressionNotNull(materialCardView, "binding.expansion0Card");
        ShopFragmentBinding binding2 = this.binding;
        Checks.checkNotNull(binding2);
        MaterialCardView materialCardView2 = binding2.expansion1Card;
        Checks.checkExpressionNotNull(materialCardView2, "binding.expansion1Card");
        ShopFragmentBinding binding3 = this.binding;
        Checks.checkNotNull(binding3);
        MaterialCardView materialCardView3 = binding3.expansion2Card;
        Checks.checkExpressionNotNull(materialCardView3, "binding.expansion2Card");
        ShopFragmentBinding binding4 = this.binding;
        Checks.checkNotNull(binding4);
        MaterialCardView materialCardView4 = binding4.expansion3Card;
        Checks.checkExpressionNotNull(materialCardView4, "binding.expansion3Card");
        return new MaterialCardView[]{materialCardView, materialCardView2, materialCardView3, materialCardView4};
    }

    /**
     * Inflates the shop layout and binds every required child. If any child is missing, it throws
     * instead of returning a partial binding.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Checks.checkParameterNotNull(layoutInflater, "inflater");
        // attachToRoot is false, so the caller attaches the returned view; attaching it here as
        // well would add it to the parent twice.
        View inflate = layoutInflater.inflate(R.layout.shop_fragment, viewGroup, false);
        // id always holds the view being looked up. When a lookup returns null, id still names
        // that view for the error message at the end.
        int id = R.id.expansion0Btn;
        MaterialButton materialButton = (MaterialButton) ViewFinder.findChildViewById(inflate, R.id.expansion0Btn);
        if (materialButton != null) {
            id = R.id.expansion0Card;
            MaterialCardView materialCardView = (MaterialCardView) ViewFinder.findChildViewById(inflate, R.id.expansion0Card);
            if (materialCardView != null) {
                id = R.id.expansion0Descr;
                TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.expansion0Descr);
                if (textView != null) {
                    id = R.id.expansion0Title;
                    TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, R.id.expansion0Title);
                    if (textView2 != null) {
                        id = R.id.expansion1Btn;
                        MaterialButton materialButton2 = (MaterialButton) ViewFinder.findChildViewById(inflate, R.id.expansion1Btn);
                        if (materialButton2 != null) {
                            id = R.id.expansion1Card;
                            MaterialCardView materialCardView2 = (MaterialCardView) ViewFinder.findChildViewById(inflate, R.id.expansion1Card);
                            if (materialCardView2 != null) {
                                id = R.id.expansion1Descr;
                                TextView textView3 = (TextView) ViewFinder.findChildViewById(inflate, R.id.expansion1Descr);
                                if (textView3 != null) {
                                    id = R.id.expansion1Title;
                                    TextView textView4 = (TextView) ViewFinder.findChildViewById(inflate, R.id.expansion1Title);
                                    if (textView4 != null) {
                                        id = R.id.expansion2Btn;
                                        MaterialButton materialButton3 = (MaterialButton) ViewFinder.findChildViewById(inflate, R.id.expansion2Btn);
                                        if (materialButton3 != null) {
                                            id = R.id.expansion2Card;
                                            MaterialCardView materialCardView3 = (MaterialCardView) ViewFinder.findChildViewById(inflate, R.id.expansion2Card);
                                            if (materialCardView3 != null) {
                                                id = R.id.expansion2Descr;
                                                TextView textView5 = (TextView) ViewFinder.findChildViewById(inflate, R.id.expansion2Descr);
                                                if (textView5 != null) {
                                                    id = R.id.expansion2Title;
                                                    TextView textView6 = (TextView) ViewFinder.findChildViewById(inflate, R.id.expansion2Title);
                                                    if (textView6 != null) {
                                                        id = R.id.expansion3Btn;
                                                        MaterialButton materialButton4 = (MaterialButton) ViewFinder.findChildViewById(inflate, R.id.expansion3Btn);
                                                        if (materialButton4 != null) {
                                                            id = R.id.expansion3Card;
                                                            MaterialCardView materialCardView4 = (MaterialCardView) ViewFinder.findChildViewById(inflate, R.id.expansion3Card);
                                                            if (materialCardView4 != null) {
                                                                id = R.id.expansion3Descr;
                                                                TextView textView7 = (TextView) ViewFinder.findChildViewById(inflate, R.id.expansion3Descr);
                                                                if (textView7 != null) {
                                                                    id = R.id.expansion3Title;
                                                                    TextView textView8 = (TextView) ViewFinder.findChildViewById(inflate, R.id.expansion3Title);
                                                                    if (textView8 != null) {
                                                                        id = R.id.removeAdsBtn;
                                                                        MaterialButton materialButton5 = (MaterialButton) ViewFinder.findChildViewById(inflate, R.id.removeAdsBtn);
                                                                        if (materialButton5 != null) {
                                                                            id = R.id.removeAdsCard;
                                                                            MaterialCardView materialCardView5 = (MaterialCardView) ViewFinder.findChildViewById(inflate, R.id.removeAdsCard);
                                                                            if (materialCardView5 != null) {
                                                                                id = R.id.removeAdsDescr;
                                                                                TextView textView9 = (TextView) ViewFinder.findChildViewById(inflate, R.id.removeAdsDescr);
                                                                                if (textView9 != null) {
                                                                                    id = R.id.removeAdsTitle;
                                                                                    TextView textView10 = (TextView) ViewFinder.findChildViewById(inflate, R.id.removeAdsTitle);
                                                                                    if (textView10 != null) {
                                                                                        // The layout's root must be a NestedScrollView; any
                                                                                        // other root type makes this cast throw
                                                                                        // ClassCastException.
                                                                                        NestedScrollView nestedScrollView = (NestedScrollView) inflate;
                                                                                        ShopFragmentBinding shopBinding = new ShopFragmentBinding(nestedScrollView, materialButton, materialCardView, textView, textView2, materialButton2, materialCardView2, textView3, textView4, materialButton3, materialCardView3, textView5, textView6, materialButton4, materialCardView4, textView7, textView8, materialButton5, materialCardView5, textView9, textView10);
                                                                                        // Set before returning so getExpansionCards works as
                                                                                        // soon as the view exists.
                                                                                        this.binding = shopBinding;
                                                                                        Checks.checkExpressionNotNull(nestedScrollView, "binding.root");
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
        // Reached only when a lookup returned null. The message names the first missing id,
        // because the lookups stop at the first null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
