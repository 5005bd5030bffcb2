// Stand-in for the consent SDK's insides: the consent information. Its update stores status 1
// (not required), so no form is needed; privacy options are required only when a test's own call
// sets privacyOptionsRequired, and the activity that their form was shown to is kept.
package consent;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;

import consentapi.ConsentRequestParams;

import consentupdate.ConsentUpdater;

public final class ConsentInfo implements ConsentInformation {
    public final Object lock = new Object();
    public boolean updateRequested;
    public ConsentRequestParams requestParams;
    public final ConsentStorage storage;
    public final ConsentUpdater updater;
    public boolean privacyOptionsRequired;
    public Activity privacyOptionsFormShownTo;

    public ConsentInfo(Context context) {
        this.storage = new ConsentStorage(context.getSharedPreferences("__GOOGLE_FUNDING_CHOICE_SDK_INTERNAL__", 0));
        this.updater = new ConsentUpdater(storage);
    }

    @Override
    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        // An unset flag gives NOT_REQUIRED even before any update, while UMP reports UNKNOWN until
        // the consent information has been updated.
        return privacyOptionsRequired ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }
}
