/*
 * Holds the shop fragment's cards as five parallel groups of four views: button, card, description
 * and title, for expansions 0 to 3 and for removing ads. It has no inflate or bind, so the creator
 * finds each view and passes all of them in one constructor call, in field order. getRoot returns
 * the scroll view that wraps the cards.
 */
package databinding;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * The views of shop_fragment that ShopFragment binds: each card's button, card, description and
 * title, for the four expansions and the remove-ads card.
 */
public final class ShopFragmentBinding {
    private final NestedScrollView rootView;
    /**
     * Fields with the same number belong to one expansion, so code working on expansion N uses the
     * four expansionN views together.
     */
    public final MaterialButton expansion0Btn;
    public final MaterialCardView expansion0Card;
    public final TextView expansion0Descr;
    public final TextView expansion0Title;
    public final MaterialButton expansion1Btn;
    public final MaterialCardView expansion1Card;
    public final TextView expansion1Descr;
    public final TextView expansion1Title;
    public final MaterialButton expansion2Btn;
    public final MaterialCardView expansion2Card;
    public final TextView expansion2Descr;
    public final TextView expansion2Title;
    public final MaterialButton expansion3Btn;
    public final MaterialCardView expansion3Card;
    public final TextView expansion3Descr;
    public final TextView expansion3Title;
    /**
     * The remove-ads group keeps the same four roles under its own names.
     */
    public final MaterialButton removeAdsBtn;
    public final MaterialCardView removeAdsCard;
    public final TextView removeAdsDescr;
    public final TextView removeAdsTitle;

    /**
     * The twenty-one parameters follow the field order. Many share a type, so a swapped title and
     * description, or two swapped cards, still compile and land on the wrong view.
     */
    public ShopFragmentBinding(NestedScrollView rootView, MaterialButton expansion0Btn,
            MaterialCardView expansion0Card,
            TextView expansion0Descr,
            TextView expansion0Title,
            MaterialButton expansion1Btn,
            MaterialCardView expansion1Card,
            TextView expansion1Descr,
            TextView expansion1Title,
            MaterialButton expansion2Btn,
            MaterialCardView expansion2Card,
            TextView expansion2Descr,
            TextView expansion2Title,
            MaterialButton expansion3Btn,
            MaterialCardView expansion3Card,
            TextView expansion3Descr,
            TextView expansion3Title,
            MaterialButton removeAdsBtn,
            MaterialCardView removeAdsCard,
            TextView removeAdsDescr,
            TextView removeAdsTitle) {
        // All fields are final and set only here, so the set of views is fixed for the life of the
        // binding.
        this.rootView = rootView;
        this.expansion0Btn = expansion0Btn;
        this.expansion0Card = expansion0Card;
        this.expansion0Descr = expansion0Descr;
        this.expansion0Title = expansion0Title;
        this.expansion1Btn = expansion1Btn;
        this.expansion1Card = expansion1Card;
        this.expansion1Descr = expansion1Descr;
        this.expansion1Title = expansion1Title;
        this.expansion2Btn = expansion2Btn;
        this.expansion2Card = expansion2Card;
        this.expansion2Descr = expansion2Descr;
        this.expansion2Title = expansion2Title;
        this.expansion3Btn = expansion3Btn;
        this.expansion3Card = expansion3Card;
        this.expansion3Descr = expansion3Descr;
        this.expansion3Title = expansion3Title;
        this.removeAdsBtn = removeAdsBtn;
        this.removeAdsCard = removeAdsCard;
        this.removeAdsDescr = removeAdsDescr;
        this.removeAdsTitle = removeAdsTitle;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }
}
