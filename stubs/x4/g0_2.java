// Stand-in for the Mobile Ads SDK's insides, which are not served here: the SDK's web view
// utilities.
package x4;

public final class g0_2 {
}
