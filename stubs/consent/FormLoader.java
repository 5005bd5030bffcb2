// Stand-in for the consent SDK's insides: holds the loaded consent form, if any.
package consent;

import java.util.concurrent.atomic.AtomicReference;

public final class FormLoader {
    public final AtomicReference<LoadedForm> cachedForm;
    public final Provider requestProvider;

    public FormLoader(AtomicReference<LoadedForm> cachedForm, Provider requestProvider) {
        this.cachedForm = cachedForm;
        this.requestProvider = requestProvider;
    }
}
