// Stand-in for the Play Billing client's insides, which are not served here: its lists.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

/** The billing client's lists: o is the empty one. */
public final class b_2 {
    public static final List o = Collections.emptyList();
}
