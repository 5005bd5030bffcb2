// Stand-in for the Mobile Ads SDK's insides, which are not served here: the source of CSI reports:
// its context (h), app (e) and SDK version (f.k), guarded by a.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ur {
    public final Object a = new Object();
    public final String e;
    public final Version f;
    public final Context h;

    public ur(Context h, String e, String version) {
        this.h = h;
        this.e = e;
        this.f = new Version(version);
    }

    public static final class Version {
        public final String k;

        public Version(String k) {
            this.k = k;
        }
    }
}
