/*
 * View holder whose item view is the row's ConstraintLayout, kept in layout, and which remembers
 * the LevelAdapter it belongs to.
 */
package app.levels;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ItemViewHolder extends ViewHolder {
    public final ConstraintLayout layout;
    public final LevelAdapter adapter;

    public ItemViewHolder(LevelAdapter adapter, ConstraintLayout layout) {
        super(layout);
        this.adapter = adapter;
        this.layout = layout;
    }
}
