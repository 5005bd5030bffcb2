// Stand-in for Material's BaseProgressIndicator, which the served Material (1.2.1) does not have.
package app.ui.progress;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * A progress bar that keeps its range, the visibility to take after hiding, and whether that
 * visibility is locked.
 */
public class ProgressBarView extends ProgressBar {
    public int minValue;
    public int maxValue = 100;
    public boolean visibilityLocked;
    public int pendingVisibility = 4;
    public long hideDelay;

    public ProgressBarView(Context context) {
        super(context);
    }

    public final void setRange(int min, int max) {
        this.minValue = min;
        this.maxValue = max;
        setMin(min);
        setMax(max);
    }
}
