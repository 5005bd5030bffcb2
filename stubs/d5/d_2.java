// Stand-in for the Play Billing client's insides, which are not served here: the consume request's params.
package d5;

/** The params of a consume request: a is the purchase token. */
public final class d_2 {
    public final String a;

    public d_2(String purchaseToken) {
        this.a = purchaseToken;
    }
}
