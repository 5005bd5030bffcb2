/*
 * Shows or hides a ProgressBarView when run, with type choosing the direction: 0 shows it, any
 * other value hides it.
 */
package app.ui.progress;

import android.os.SystemClock;
import android.view.View;

public final class ProgressVisibilityRunnable implements Runnable {

	public final int type;
	public final ProgressBarView progressBar;

	public ProgressVisibilityRunnable(ProgressBarView progressBar, int type) {
		this.type = type;
		this.progressBar = progressBar;
	}

	@Override
	public void run() {

		switch (type) {
			case 0:
				if (progressBar.hideDelay > 0)
					SystemClock.uptimeMillis();
				progressBar.setVisibility(View.VISIBLE);
				break;
			default:
				// The current drawable must be a ProgressDrawable, or the cast throws. After the
				// animated hide starts, the bar becomes INVISIBLE only if neither its progress nor
				// its indeterminate drawable still reports visible.
				ProgressDrawable progressDrawable = (ProgressDrawable) progressBar.getCurrentDrawable();
				progressDrawable.setVisibleAnimated(false, false, true);
				if (progressBar.getProgressDrawable() != null && progressBar.getProgressDrawable().isVisible())
					break;
				if (progressBar.getIndeterminateDrawable() != null && progressBar.getIndeterminateDrawable().isVisible())
					break;
				progressBar.setVisibility(View.INVISIBLE);
				break;
		}
	}
}
