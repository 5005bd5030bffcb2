// Stand-in for the consent SDK's insides: shows a loaded form; the stand-in's form is done at once.
package consent;

import consentform.FormErrorForwarder;

public final class FormPresenter {
    public void present(FormRequest request, FormErrorForwarder errors) {
        // This reports done at once without showing anything; UMP calls its dismissed listener
        // only after the form is dismissed.
        request.listener.onConsentDone();
    }
}
