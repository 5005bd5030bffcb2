/*
 * Resumes the main activity's normal start-up once the consent flow finishes, by calling its
 * proceedAfterConsent when onConsentDone fires.
 */
package grid.ui;

import kotlin.jvm.internal.Intrinsics;

import com.cybetro.grid_puzzle.shared.ui.main.MainActivity;

import consentapi.ConsentDoneListener;

public final class ConsentCallback implements ConsentDoneListener {
    public final MainActivity activity;

    public ConsentCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentDone() {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.proceedAfterConsent();
    }
}
