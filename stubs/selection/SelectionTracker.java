// Stand-in for recyclerview-selection's SelectionTracker, which is not served here.
package selection;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the selected items of a RecyclerView by their keys: a long press on an item selects it,
 * and while anything is selected a tap toggles the item instead of clicking it. Observers are told
 * of each change, and the changed rows are rebound.
 */
public final class SelectionTracker extends RecyclerView.SimpleOnItemTouchListener {
    public final Selection selection = new Selection();
    public final List<SelectionObserver> observers = new ArrayList<>();
    private final RecyclerView recyclerView;
    private final KeyProvider keyProvider;
    private final GestureDetector gestureDetector;
    private boolean consumeUp;

    /** Maps an adapter position to the item's key. */
    public interface KeyProvider {
        Long getItemId(int position);
    }

    public SelectionTracker(RecyclerView recyclerView, KeyProvider keyProvider) {
        this.recyclerView = recyclerView;
        this.keyProvider = keyProvider;
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                Long key = keyAt(e);
                if (key == null) return;
                selection.add(key);
                consumeUp = true;
                changed();
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Long key = selection.isEmpty() ? null : keyAt(e);
                if (key == null) return false;
                if (!selection.remove(key)) selection.add(key);
                consumeUp = true;
                changed();
                return true;
            }
        });
        recyclerView.addOnItemTouchListener(this);
    }

    public boolean isSelected(Long key) {
        return selection.contains(key);
    }

    /**
     * Returns nothing here, while the library's clearSelection returns whether anything was
     * cleared.
     */
    public void clearSelection() {
        if (selection.isEmpty()) return;
        selection.clear();
        changed();
    }

    private Long keyAt(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        int position = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
        return position == RecyclerView.NO_POSITION ? null : keyProvider.getItemId(position);
    }

    private void changed() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Rebinds every row, unlike the library's tracker, which notifies only each changed item's
        // position with a selection-changed payload.
        if (adapter != null) adapter.notifyDataSetChanged();
        for (SelectionObserver observer : new ArrayList<>(observers)) observer.onSelectionChanged();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) consumeUp = false;
        gestureDetector.onTouchEvent(e);
        // The lift that ends a long press or a toggling tap is kept from the item's own click.
        return e.getActionMasked() == MotionEvent.ACTION_UP && consumeUp;
    }
}
