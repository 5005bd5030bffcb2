// Stand-in for UMP's ConsentRequestParameters and its builder.
package consentapi;

public final class ConsentRequestParams {
    public boolean underAgeOfConsent;

    public ConsentRequestParams() {
    }

    public ConsentRequestParams(ConsentRequestParams builder) {
        this.underAgeOfConsent = builder.underAgeOfConsent;
    }
}
