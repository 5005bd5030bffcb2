package s2;

import java.util.ArrayList;

/** Receives the answer to a product-details query. */
public interface k_2 {
    void a(g_2 billingResult, ArrayList productDetailsList);
}
