// Stand-in for the consent SDK's insides: a request to show the consent form to an activity.
package consent;

import android.app.Activity;

import consentapi.ConsentDoneListener;

public final class FormRequest {
    public final Activity activity;
    public final ConsentDoneListener listener;
    public Object component;
    public LoadedForm form;

    public FormRequest(Activity activity, ConsentDoneListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
