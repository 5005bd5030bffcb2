/*
 * Inflates about_activity without a parent and keeps its root and toolbar, so that AboutActivity
 * can set the root as its content and the toolbar as its action bar.
 */
package databinding;

import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cybetro.grid_puzzle.hashi.R;

/** The views of about_activity: its root layout, which carries the snackbar, and the app bar. */
public final class AboutActivityBinding {
    public final CoordinatorLayout rootLayout;
    public final Toolbar toolbar;

    private AboutActivityBinding(CoordinatorLayout rootLayout) {
        this.rootLayout = rootLayout;
        // The toolbar is looked up once here; if the layout lacks that id, the field is null.
        this.toolbar = rootLayout.findViewById(R.id.toolbar);
    }

    public static AboutActivityBinding inflate(LayoutInflater inflater) {
        return new AboutActivityBinding((CoordinatorLayout) inflater.inflate(R.layout.about_activity, null, false));
    }

    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
