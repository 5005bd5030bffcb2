// Stand-in for the Mobile Ads SDK's insides, which are not served here: whether ad debug logging is
// on (d), and whether that was looked up (c), both guarded by b.
package com.google.android.gms.internal.ads;

public final class ds {
    public static final Object b = new Object();
    public static boolean c;
    public static boolean d;
}
