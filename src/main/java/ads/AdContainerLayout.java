/*
 * Wraps ad content in a layout that reports each intercepted touch to a TouchTracker unless
 * touchBlocked is set.
 */
package ads;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import util.TouchTracker;

public final class AdContainerLayout extends RelativeLayout {

    public final TouchTracker touchTracker;
    public boolean touchBlocked;

    /**
     * The tracker is built for the given activity and carries the unit id, slot name and format.
     */
    public AdContainerLayout(Activity activity, String unitId, String slotName, String format) {
        super(activity);
        TouchTracker tracker = new TouchTracker(activity);
        tracker.unitId = unitId;
        this.touchTracker = tracker;
        this.touchTracker.slotName = slotName;
        this.touchTracker.format = format;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent){
        if(!this.touchBlocked){
            this.touchTracker.record(motionEvent);
        }
        // Returning false lets the child views still receive every touch, so this layout only
        // observes them.
        return false;
    }
}
