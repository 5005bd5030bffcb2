// Stand-in for Play review's insides: the review info, with the intent of its dialog.
package reviewflow;

import android.app.PendingIntent;

import com.google.android.play.core.review.ReviewInfo;

public final class ReviewDetails extends ReviewInfo {
    public final boolean skipDialog;
    public final PendingIntent confirmationIntent;

    public ReviewDetails(boolean skipDialog, PendingIntent confirmationIntent) {
        this.skipDialog = skipDialog;
        this.confirmationIntent = confirmationIntent;
    }
}
