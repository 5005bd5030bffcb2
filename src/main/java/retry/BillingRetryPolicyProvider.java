/*
 * Its one static method always throws an IllegalStateException that carries the target, so a call
 * to it never returns.
 */
package retry;

/**
 * Reports a callback that reached a branch its tag does not serve.
 */
public final class BillingRetryPolicyProvider {
    public static void reportUnreachable(Object target) {
        throw new IllegalStateException("No branch serves this callback's target: " + target);
    }
}
