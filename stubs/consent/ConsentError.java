// Stand-in for the consent SDK's insides: an error of the consent flow.
package consent;

import com.google.android.ump.FormError;

public final class ConsentError extends Exception {
    public final int code;

    public ConsentError(String message, int code) {
        super(message);
        this.code = code;
    }

    public FormError toFormError() {
        return new FormError(code, getMessage());
    }
}
