// Stand-in for the Mobile Ads SDK's insides, which are not served here: the tracker of the touches
// on an ad, which counts the touches it records.
package util;

import android.content.Context;
import android.view.MotionEvent;

public final class TouchTracker {
    public String unitId;
    public String slotName;
    public String format;
    public int touches;

    public TouchTracker(Context context) {
    }

    public void record(MotionEvent event) {
        touches++;
    }
}
