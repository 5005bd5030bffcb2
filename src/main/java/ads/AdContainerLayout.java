package ads;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import util.TouchTracker;

public final class AdContainerLayout extends RelativeLayout {

    public final TouchTracker adView;
    public boolean touchBlocked;

    /**
     * The tracker gets the unit, slot and format, so the touches it records belong to this ad.
     */
    public AdContainerLayout(Activity act, String unitId, String slotName, String format) {
        super(act);
        TouchTracker tracker = new TouchTracker(act);
        tracker.unitId = unitId;
        this.adView = tracker;
        this.adView.slotName = slotName;
        this.adView.format = format;
    }

    /**
     * Records touches unless touchBlocked is set. It always returns false, so children still
     * receive every event.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent){
        if(!this.touchBlocked){
            this.adView.record(motionEvent);
        }
        return false;
    }
}
