package app.hashi.puzzle;

import android.view.View;

/**
 * Click listener for puzzle navigation.
 */
public final class EmptyClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// Set on the pause button once the puzzle is solved or absent, so taps do nothing.
	}
}
