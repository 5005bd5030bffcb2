/*
 * Stores the rating prompt counters once the review flow task completes, ignoring the task's
 * result value.
 */
package grid.ui;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RatingPrefsSaver extends Lambda implements Function1 {
    public final SharedPreferences prefs;
    public final int timesAsked;
    public final int nextRatingThreshold;

    public RatingPrefsSaver(SharedPreferences prefs, int timesAsked, int nextRatingThreshold) {
        super(1);
        this.prefs = prefs;
        this.timesAsked = timesAsked;
        this.nextRatingThreshold = nextRatingThreshold;
    }

    /**
     * Writes the count of rating requests and the next threshold as two separate asynchronous
     * edits, then returns Unit as Function1 requires.
     */
    @Override
    public final Object invoke(Object result) {
        Void ignored = (Void) result;
        prefs.edit().putInt("times_asked_for_rating", timesAsked).apply();
        prefs.edit().putInt("next_rating_threshold", nextRatingThreshold).apply();
        return Unit.INSTANCE;
    }
}
