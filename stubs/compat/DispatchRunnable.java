// Stand-in for the consent SDK's insides: runs a consent information update and reports it to
// the success listener, or a failure to the failure listener.
package compat;

import android.app.Activity;

import consentapi.ConsentRequestParams;
import consentapi.ConsentUpdateCallback;
import consentapi.ConsentUpdateListener;

import consentupdate.ConsentUpdater;

public final class DispatchRunnable implements Runnable {
    public final ConsentUpdater updater;
    public final Activity activity;
    public final ConsentRequestParams params;
    public final ConsentUpdateListener listener;
    public final ConsentUpdateCallback failure;

    public DispatchRunnable(ConsentUpdater updater, Activity activity, ConsentRequestParams params,
            ConsentUpdateListener listener, ConsentUpdateCallback failure, int kind, int flags) {
        this.updater = updater;
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        this.failure = failure;
    }

    @Override
    public void run() {
        try {
            updater.update();
        } catch (RuntimeException e) {
            failure.onUpdateFailed();
            return;
        }
        listener.onUpdated();
    }
}
