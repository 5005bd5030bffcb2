// Stand-in for the consent SDK's insides: a form error ends the consent step like a done form.
package consentform;

import com.google.android.ump.FormError;

import consentapi.ConsentDoneListener;

public final class FormErrorForwarder {
    public final ConsentDoneListener listener;

    public FormErrorForwarder(ConsentDoneListener listener) {
        this.listener = listener;
    }

    public void onFailure(FormError error) {
        listener.onConsentDone();
    }
}
