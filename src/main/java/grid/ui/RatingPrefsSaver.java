package grid.ui;

import android.content.SharedPreferences;

import functions.UnaryFunction;

import lambdas.LambdaBase;

import unit.UnitValue;

/**
 * Stores the rating counters once the review flow completes; the flow result is ignored. The two
 * keys are applied in separate edits.
 */
public final class RatingPrefsSaver extends LambdaBase implements UnaryFunction {
    public final SharedPreferences prefs;
    public final int timesAsked;
    public final int nextRatingThreshold;

    public RatingPrefsSaver(SharedPreferences prefs, int timesAsked, int nextRatingThreshold) {
        super(1);
        this.prefs = prefs;
        this.timesAsked = timesAsked;
        this.nextRatingThreshold = nextRatingThreshold;
    }

    @Override
    public final Object invoke(Object obj) {
        Void ignored = (Void) obj;
        prefs.edit().putInt("times_asked_for_rating", timesAsked).apply();
        prefs.edit().putInt("next_rating_threshold", nextRatingThreshold).apply();
        return UnitValue.INSTANCE;
    }
}
