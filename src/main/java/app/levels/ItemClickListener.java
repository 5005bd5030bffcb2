/*
 * Click handler for one list row: on click it passes the adapter's level and the row position to
 * the adapter's onLevelClick callback.
 */
package app.levels;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final int position;
    public final LevelAdapter owner;

    public ItemClickListener(LevelAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v){
        LevelAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The position is the one captured at construction. It is not re-read from the holder when
        // the click happens.
        Integer position = this.position;
        owner.onLevelClick.invoke(owner.level, position);
    }
}
