// Stand-in for UMP's UserMessagingPlatform: hands out the app's one consent information.
package com.google.android.ump;

import android.content.Context;

import consent.ConsentComponent;

public final class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        return (ConsentInformation) ConsentComponent.get(context).consentInfoProvider.get();
    }
}
