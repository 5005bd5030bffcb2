/*
 * Holds one recently played row's view together with the adapter that created it, which binding
 * uses for data and formatting.
 */
package grid.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecentlyPlayedViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE;
    public final RecentlyPlayedAdapter adapter;
    public final View view;

    static {
        VIEW_TYPE = 0;
    }

    public RecentlyPlayedViewHolder(RecentlyPlayedAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.view = view;
    }
}
