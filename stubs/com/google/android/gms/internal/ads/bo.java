// Stand-in for the Mobile Ads SDK's insides, which are not served here: the CSI reporter's config:
// the reporting app and the SDK version.
package com.google.android.gms.internal.ads;

public final class bo {
    public final String app;
    public final String version;

    public bo(String app, String version) {
        this.app = app;
        this.version = version;
    }
}
