// Stand-in for the consent SDK's insides: the consent information. Its update stores status 1
// (not required), so no form is needed and no privacy options are required.
package consent;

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

    public ConsentInfo(Context context) {
        this.storage = new ConsentStorage(context.getSharedPreferences("__GOOGLE_FUNDING_CHOICE_SDK_INTERNAL__", 0));
        this.updater = new ConsentUpdater(storage);
    }

    @Override
    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }
}
