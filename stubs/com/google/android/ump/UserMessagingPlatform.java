// Stand-in for UMP's UserMessagingPlatform: hands out the app's one consent information and shows
// the privacy options form, which the consent information keeps the activity of and which is done
// at once.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import consent.ConsentComponent;
import consent.ConsentInfo;

import consentapi.ConsentDoneListener;

public final class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        return (ConsentInformation) ConsentComponent.get(context).consentInfoProvider.get();
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentDoneListener listener) {
        ((ConsentInfo) getConsentInformation(activity)).privacyOptionsFormShownTo = activity;
        listener.onConsentDone();
    }
}
