package app.ui.progress;

import android.os.SystemClock;

public final class ProgressVisibilityRunnable implements Runnable {

	public final int type;
	public final ProgressBarView progressBar;

	public ProgressVisibilityRunnable(ProgressBarView progressBar, int type) {
		this.type = type;
		this.progressBar = progressBar;
	}

	@Override
	public void run() {

		// 0 shows the bar; any other value hides it.
		switch (type) {
			case 0:
				ProgressBarView progressBar_0 = progressBar;
				if (progressBar_0.hideDelay > 0)
					SystemClock.uptimeMillis();
				progressBar_0.setVisibility(0);
				break;
			default:
				ProgressBarView progressBar_1 = progressBar;
				ProgressDrawable progressDrawable = (ProgressDrawable) progressBar_1.getCurrentDrawable();
				// The drawable is hidden first. The view becomes INVISIBLE only if neither
				// drawable is still visible.
				progressDrawable.setVisibleAnimated(false, false, true);
				if (progressBar_1.getProgressDrawable() != null && progressBar_1.getProgressDrawable().isVisible())
					break;
				if (progressBar_1.getIndeterminateDrawable() != null && progressBar_1.getIndeterminateDrawable().isVisible())
					break;
				progressBar_1.setVisibility(4);
				break;
		}
	}
}
