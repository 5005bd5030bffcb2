package indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

/**
 * A progress indicator whose drawables take its indicator colour.
 */
public class ProgressIndicatorView extends View {
    public ColorStateList indicatorColor;

    public ProgressIndicatorView(Context context) {
        super(context);
    }
}
