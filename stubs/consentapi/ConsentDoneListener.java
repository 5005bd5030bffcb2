// Stand-in for UMP's OnConsentFormDismissedListener: the consent form is done.
package consentapi;

public interface ConsentDoneListener {
    /**
     * This takes no argument; UMP's dismissed listener receives a nullable FormError.
     */
    void onConsentDone();
}
