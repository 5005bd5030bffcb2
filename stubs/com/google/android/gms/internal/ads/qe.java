// Stand-in for the Mobile Ads SDK's insides, which are not served here: the SDK's flags; A0 fixes
// the web view's text zoom at 100 percent.
package com.google.android.gms.internal.ads;

public final class qe {
    public static final me A0 = new me(Boolean.TRUE);
}
