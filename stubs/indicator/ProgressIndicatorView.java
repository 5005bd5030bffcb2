// Stand-in for Material's progress indicator, which the served Material (1.2.1) does not have in this form.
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
