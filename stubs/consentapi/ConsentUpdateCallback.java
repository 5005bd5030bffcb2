// Stand-in for UMP's OnConsentInfoUpdateFailureListener.
package consentapi;

public interface ConsentUpdateCallback {
    /**
     * This takes no argument; UMP's failure listener receives the FormError of the failure.
     */
    void onUpdateFailed();
}
