// Stand-in for UMP's OnConsentInfoUpdateSuccessListener.
package consentapi;

public interface ConsentUpdateListener {
    void onUpdated();
}
