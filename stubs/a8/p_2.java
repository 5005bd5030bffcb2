// Stand-in for Crashlytics' insides, which are not served here: the Crashlytics core. With no
// service here, its background start (a) has nothing to do and is complete at once.
package a8;

import b6.q_2;

import g2.l_2;

public final class p_2 {
    public static q_2 a(p_2 core, l_2 settings) {
        return q5.a_2.E(null);
    }
}
