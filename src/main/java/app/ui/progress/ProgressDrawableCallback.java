/*
 * Responds when a progress view's drawable becomes ready or is cleared, with mode choosing both
 * the action and the class view is cast to. A mode that does not match the view's class throws
 * ClassCastException.
 */
package app.ui.progress;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

import drawables.DrawableCallback;

import indicator.ProgressIndicatorView;

/**
 * Callback triggered when preparing progress drawable.
 */
public final class ProgressDrawableCallback extends DrawableCallback {

	public final int mode;
	public final View view;

	/**
	 * mode: 0 ProgressBarView
	 *       1 ProgressBarView
	 *       2 ProgressIndicatorView
	 */
	public ProgressDrawableCallback(View view, int mode) {
		super();
		this.mode = mode;
		this.view = view;
	}

	@Override
	public void onDrawableReady(Drawable drawable) {

		switch (mode) {
			case 0:
				ProgressBarView progressBar = (ProgressBarView) view;
				// Mode 0 leaves indeterminate mode and reapplies the stored minimum and maximum as
				// the range.
				progressBar.setIndeterminate(false);
				progressBar.setRange(progressBar.minValue, progressBar.maxValue);
				break;
			case 1:
				ProgressBarView progressBarView = (ProgressBarView) view;
				// Mode 1 applies pendingVisibility unless visibilityLocked is set, which leaves
				// visibility unchanged.
				if (progressBarView.visibilityLocked)
					break;
				progressBarView.setVisibility(progressBarView.pendingVisibility);
				break;
			default:
				ProgressIndicatorView progressIndicatorView = (ProgressIndicatorView) view;
				// Any mode above 1 tints with the whole color state list so the drawable follows
				// view states. Without indicatorColor it stays untinted.
				ColorStateList colorStateList = progressIndicatorView.indicatorColor;
				if (colorStateList != null)
					DrawableCompat.setTintList(drawable, colorStateList);
				break;
		}
	}

	@Override
	public void onDrawableCleared(Drawable drawable) {

		switch (mode) {
			// On clear, only mode 2 acts, tinting with the single color for the current drawable
			// state or the list's default color.
			case 2:
				ProgressIndicatorView progressIndicatorView = (ProgressIndicatorView) view;
				ColorStateList colorStateList = progressIndicatorView.indicatorColor;
				if (colorStateList != null)
					DrawableCompat.setTint(drawable, colorStateList.getColorForState(progressIndicatorView.getDrawableState(), colorStateList.getDefaultColor()));
			default:
		}
	}
}
