// Stand-in for Firebase installations' insides: token expiry reckoning, in seconds.
package installations;

public final class TokenUtils {
    /** A token counts as expired this long before its end. */
    public static final long EXPIRY_BUFFER = 3600L;

    public final Object clock = new Object();
}
