/*
 * Receives the result of loading an interstitial ad for the puzzle activity. On success it
 * attaches a PuzzleAdContentCallback, wrapped in ContentCallbackWrapper, to the ad's AdService
 * when one is present. It then stores the ad on the activity. On failure it clears the stored ad.
 */
package app.hashi.puzzle;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.ak;

import adlog.AdLogger;

import aderror.AdLoadFailure;

import ads.Interstitial;
import ads.InterstitialLoadCallback;

import v4.AdService;
import v4.ContentCallbackWrapper;

/**
 * Callbacks triggered when loading an ad.
 */
public final class PuzzleAdLoadCallback extends InterstitialLoadCallback {

	public final com.cybetro.grid_puzzle.hashi.ui.puzzle.HashiActivity activity;

	public PuzzleAdLoadCallback(com.cybetro.grid_puzzle.hashi.ui.puzzle.HashiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded(Object ad) {

		Interstitial interstitial = (Interstitial) ad;
		PuzzleAdContentCallback contentCallback = new PuzzleAdContentCallback(activity);
		ak adImpl = (ak) interstitial;
		try {
			AdService service = adImpl.c;
			if (service != null)
				service.setContentCallback(new ContentCallbackWrapper(contentCallback));
		}
		catch (RemoteException e) {
			// The RemoteException is logged and swallowed, so the ad is still stored below, only
			// without its content callback.
			AdLogger.logError("#007 Could not call remote method.", e);
		}
		activity.interstitialAd = interstitial;
	}

	@Override
	public void onAdFailedToLoad(AdLoadFailure adError) {

		activity.interstitialAd = null;
	}
}
