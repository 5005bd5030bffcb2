// Stand-in for the Mobile Ads SDK's insides, which are not served here: the ad's web view, told by
// i0() that an event came.
package com.google.android.gms.internal.ads;

public interface wu {
    void i0();
}
