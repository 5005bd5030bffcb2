// Stand-in for the Mobile Ads SDK's insides, which are not served here: the SDK's client singletons
// (d), whose flag store (c) answers each flag's value.
package v4;

import com.google.android.gms.internal.ads.me;

public final class q_2 {
    public static final q_2 d = new q_2();
    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(me flag) {
            return flag.value;
        }
    }
}
