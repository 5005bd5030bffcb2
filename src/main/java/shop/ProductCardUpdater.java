/*
 * As a Kotlin Function1, an instance can be handed to an observer directly. invoke reads the
 * binding on each call, hides every card of its branch, and then shows each card that has a
 * product through show. show reads owned in three states: null offers the purchase through the
 * given MenuClickListener, with the price as the label when there is one. True shows shop_bought
 * and false shows shop_pending, and in both cases the button is disabled.
 */
package shop;

import androidx.fragment.app.FragmentActivity;

import app.billing.SkuEntity;
import app.levels.MenuClickListener;

import com.cybetro.grid_puzzle.hashi.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

import databinding.ShopFragmentBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import products.ProductIds;

/**
 * The shop's two observers, chosen by kind: 0 shows the expansion products on their cards, 1 shows
 * the ad-free product on the remove-ads card. A card without its product stays hidden; a bought
 * product's button is disabled, and any other button starts the purchase flow.
 */
public final class ProductCardUpdater implements Function1<Object, Unit> {
    public final ShopFragment fragment;
    public final int kind;

    public ProductCardUpdater(ShopFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Object value) {
        ShopFragmentBinding binding = this.fragment.binding;
        switch (this.kind) {
            case 0: {
                // Expansion n uses cards[n] and buttons[n], so the two arrays are indexed alike.
                MaterialCardView[] cards = this.fragment.getExpansionCards();
                MaterialButton[] buttons = {binding.expansion0Btn, binding.expansion1Btn, binding.expansion2Btn, binding.expansion3Btn};
                // Hiding every card first keeps a card hidden when its product is missing from the
                // new list.
                for (MaterialCardView card : cards) {
                    card.setVisibility(android.view.View.GONE);
                }
                // getActivity is null while the fragment is detached; then no listener can be
                // built and every expansion card stays hidden.
                FragmentActivity activity = this.fragment.getActivity();
                for (SkuEntity sku : (List<SkuEntity>) value) {
                    Integer index = ProductIds.INSTANCE.expansionIndex(sku.sku);
                    // Ids that are not expansions give null, and an index past the last card, such
                    // as 4 with four cards, is skipped.
                    if (index != null && index < cards.length && activity != null) {
                        show(cards[index], buttons[index], sku, new MenuClickListener(activity, 6, sku));
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // Every kind other than 0 lands here; a null value leaves the remove-ads card
                // hidden.
                SkuEntity sku = (SkuEntity) value;
                binding.removeAdsCard.setVisibility(android.view.View.GONE);
                if (sku != null) {
                    show(binding.removeAdsCard, binding.removeAdsBtn, sku, new MenuClickListener(this.fragment, 5, sku));
                }
                return Unit.INSTANCE;
            }
        }
    }

    private static void show(MaterialCardView card, MaterialButton button, SkuEntity sku, MenuClickListener buy) {
        card.setVisibility(android.view.View.VISIBLE);
        Boolean owned = sku.getOwned();
        if (owned == null) {
            // Not bought: the button shows the price when the store gave one.
            button.setText(sku.price == null || sku.price.isEmpty() ? button.getResources().getString(R.string.shop_buy) : sku.price);
            button.setEnabled(true);
            button.setOnClickListener(buy);
        } else {
            button.setText(owned ? R.string.shop_bought : R.string.shop_pending);
            button.setEnabled(false);
            // Clearing the listener keeps a bought or pending product from starting another
            // purchase.
            button.setOnClickListener(null);
        }
    }
}
