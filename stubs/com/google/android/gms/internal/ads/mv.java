// Stand-in for the Mobile Ads SDK's insides, which are not served here: a listener of an ad's
// events.
package com.google.android.gms.internal.ads;

public interface mv {
    void o(String key, int code, String value, boolean flag);
}
