/*
 * Handles the result of a consent information update for the main activity. A failed update goes
 * straight to proceedAfterConsent. A successful one reads the stored consent status and either
 * finishes at once or presents the cached consent form. When the form is presented, a
 * ConsentCallback receives completion and a FormErrorForwarder receives errors. The form must
 * already be cached in the loader; otherwise the flow ends through the error path.
 */
package grid.ui;

import androidx.appcompat.widget.m4_2;

import kotlin.jvm.internal.Intrinsics;

import com.cybetro.grid_puzzle.shared.ui.main.MainActivity;

import consent.ConsentComponent;
import consent.ConsentError;
import consent.ConsentInfo;
import consent.FormLoader;
import consent.FormPresenter;
import consent.FormRequest;
import consent.LoadedForm;
import consent.MainThreadCheck;
import consent.Provider;

import consentapi.ConsentUpdateCallback;
import consentapi.ConsentUpdateListener;

import consentform.FormErrorForwarder;

public final class ConsentFlow implements ConsentUpdateListener, ConsentUpdateCallback {
    public final MainActivity activity;

    public ConsentFlow(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed update still lets the app continue, so a consent problem does not hold up start-up.
     */
    @Override
    public final void onUpdateFailed() {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.proceedAfterConsent();
    }

    @Override
    public final void onUpdated() {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ConsentCallback consentCallback = new ConsentCallback(activity);
        ConsentInfo consentInfo = (ConsentInfo) ((Provider) ConsentComponent.get(activity).consentInfoProvider).get();
        boolean updateRequested;
        synchronized (consentInfo.lock) {
            updateRequested = consentInfo.updateRequested;
        }
        int consentStatus;
        // The stored status is read only once an update has been requested; otherwise it counts as
        // 0 and the form path is taken.
        if (!updateRequested) {
            consentStatus = 0;
        } else {
            consentStatus = consentInfo.storage.prefs.getInt("consent_status", 0);
        }
        // Statuses 1 and 3 need no form
        if (consentStatus == 1 || consentStatus == 3) {
            consentCallback.onConsentDone();
            return;
        }
        FormLoader formLoader = (FormLoader) ((Provider) ConsentComponent.get(activity).formLoaderProvider).get();
        MainThreadCheck.verify();
        FormRequest formRequest = new FormRequest(activity, consentCallback);
        FormErrorForwarder errorForwarder = new FormErrorForwarder(consentCallback);
        formLoader.getClass();
        MainThreadCheck.verify();
        LoadedForm loadedForm = (LoadedForm) formLoader.cachedForm.get();
        // Without a cached form, a ConsentError with code 3 is reported through the forwarder and
        // nothing is presented.
        if (loadedForm == null) {
            errorForwarder.onFailure((new ConsentError("No available form can be built.", 3)).toFormError());
            return;
        }
        // The pending request takes the loaded form before a presenter is built for it from the
        // request's component.
        FormRequest pendingRequest = (FormRequest) formLoader.requestProvider.get();
        pendingRequest.form = loadedForm;
        ((FormPresenter) ((Provider) new m4_2((ConsentComponent) pendingRequest.component, loadedForm).o).get()).present(formRequest, errorForwarder);
    }
}
