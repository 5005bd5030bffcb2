package compat;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/** ViewCompat.getWindowInsetsController under the name that DeferredAction calls. */
public final class InsetsControllers {
    /** The controller of the view's window, or null when the view is in none. */
    public static InsetsController forView(View view) {
        WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(view);
        return controller == null ? null : new InsetsController(controller);
    }
}
