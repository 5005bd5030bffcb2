// Stand-in for viewbinding's ViewBindings, which is not served here.
package views;

import android.view.View;
import android.view.ViewGroup;

/** Finds the views of a binding among the children of its root. */
public final class ViewFinder {
    private ViewFinder() {
    }

    /** The view with id among rootView's children and their descendants, or null. */
    public static View findChildViewById(View rootView, int id) {
        // Returns a plain View, unlike ViewBindings, whose result needs no cast.
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
