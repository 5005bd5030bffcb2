// Stand-in for Material's DrawableWithAnimatedVisibilityChange, which the served Material (1.2.1) lacks.
package app.ui.progress;

import android.graphics.drawable.ColorDrawable;

/**
 * A progress drawable whose visibility changes may be animated; with no animation set up, the
 * change is immediate.
 */
public class ProgressDrawable extends ColorDrawable {
    public final boolean setVisibleAnimated(boolean visible, boolean restart, boolean animate) {
        // Ignores animate, unlike Material, which animates.
        return setVisible(visible, restart);
    }
}
