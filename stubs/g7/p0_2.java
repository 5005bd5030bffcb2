// Stand-in for the Play Billing client's insides, which are not served here: its log entries.
package g7;

import s2.g_2;

/** Builds the billing client's log entries. */
public final class p0_2 {
    /** An entry for a request of type op that failed for reason with result. */
    public static String a0(int reason, int op, g_2 result) {
        return "Billing request " + op + " failed (" + reason + "): " + result.b;
    }
}
