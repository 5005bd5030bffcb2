/*
 * Reacts to an interstitial ad's full-screen events for the puzzle activity. Each callback clears
 * the activity's interstitialAd so a used ad is not shown again. Showing the ad, or failing to
 * show it, also opens the reward dialog, while dismissing it does not.
 */
package app.hashi.puzzle;

import adcallback.FullScreenCallback;

import aderror.AdFailure;

/**
 * Callbacks triggered when playing the ad.
 */
public final class PuzzleAdContentCallback extends FullScreenCallback {

	public final com.cybetro.grid_puzzle.hashi.ui.puzzle.HashiActivity activity;


	public PuzzleAdContentCallback(com.cybetro.grid_puzzle.hashi.ui.puzzle.HashiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		activity.interstitialAd = null;
	}

	@Override
	public void onAdFailedToShowFullScreenContent(AdFailure adError) {

		activity.showRewardDialog();
		activity.interstitialAd = null;
	}

	@Override
	public void onAdShowedFullScreenContent() {

		activity.showRewardDialog();
		activity.interstitialAd = null;
	}
}
