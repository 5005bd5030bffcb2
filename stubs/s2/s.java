// Stand-in for the Play Billing client's insides, which are not served here: its fixed results.
package s2;

/** The billing results that the client answers with when a request cannot be made. */
public final class s {
    /** FEATURE_NOT_SUPPORTED */
    public static final g_2 b = new g_2(-2);
    /** DEVELOPER_ERROR: no valid product type. */
    public static final g_2 e = new g_2(5);
    /** DEVELOPER_ERROR: no valid purchase token. */
    public static final g_2 g = new g_2(5);
    /** SERVICE_DISCONNECTED */
    public static final g_2 j = new g_2(-1);
    /** SERVICE_TIMEOUT */
    public static final g_2 k = new g_2(-3);
}
