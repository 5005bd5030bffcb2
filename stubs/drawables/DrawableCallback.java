// Stand-in for a library's drawable animation callback, under the names ProgressDrawableCallback overrides.
package drawables;

import android.graphics.drawable.Drawable;

/**
 * Told when a progress drawable is ready and when it is cleared.
 */
public abstract class DrawableCallback {
    public abstract void onDrawableReady(Drawable drawable);

    public abstract void onDrawableCleared(Drawable drawable);
}
