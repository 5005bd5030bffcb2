// Stand-in for the Mobile Ads SDK's insides, which are not served here: a flag of the SDK with its
// value.
package com.google.android.gms.internal.ads;

public final class me {
    public final Object value;

    public me(Object value) {
        this.value = value;
    }
}
