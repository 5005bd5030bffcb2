/*
 * Gives every list item the same margin on all four sides, sized once at construction from the
 * screen density.
 */
package app.levels;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import kotlin.jvm.internal.Intrinsics;
import util.Dimens;

public final class SpacingDecoration extends ItemDecoration {

    public final int spacing;

    public SpacingDecoration(float density) {
        // The spacing is computed once, from density.
        this.spacing = Dimens.dimension(4, density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");

        // Each item gets the full spacing on every side. Two neighbouring items therefore end up 2
        // × spacing apart, while an edge item sits one spacing from the list bounds.
        outRect.top = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
    }
}
