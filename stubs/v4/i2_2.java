// Stand-in for Crashlytics' insides, which are not served here: the data collection arbiter, whose
// task source h completes when collection is approved.
package v4;

import b6.j_2;

public final class i2_2 {
    public final j_2 h = new j_2();
}
