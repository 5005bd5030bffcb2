package shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cybetro.grid_puzzle.hashi.R;
import com.google.android.material.button.MaterialButton;

/**
 * An entry to the shop: one button that opens ShopActivity.
 */
public final class ShopEntryFragment extends Fragment {
    public static final int requestCode = 0;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        MaterialButton button = new MaterialButton(layoutInflater.getContext());
        button.setText(R.string.shop_title);
        return button;
    }
}
