// Stand-in for the Mobile Ads SDK's insides, which are not served here: a request for signals: its
// query (k), ad format (l), extras (m) and request id (n).
package com.google.android.gms.internal.ads;

import android.os.Bundle;

public final class or {
    public final String k;
    public final String l;
    public final Bundle m;
    public final String n;

    public or(String k, String l, Bundle m, String n) {
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
    }
}
