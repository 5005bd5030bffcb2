// Stand-in for the Mobile Ads SDK's insides, which are not served here: the holder of its web view
// utilities.
package x4;

public final class l0_2 {
    public static final g0_2 k = new g0_2();
}
