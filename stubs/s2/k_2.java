// Stand-in for the Play Billing client's insides, which are not served here: the product details listener.
package s2;

import java.util.ArrayList;

/** Receives the answer to a product-details query. */
public interface k_2 {
    void a(g_2 billingResult, ArrayList productDetailsList);
}
