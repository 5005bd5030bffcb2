// Stand-in for the consent SDK's insides: the app's one set of consent parts.
package consent;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public final class ConsentComponent {
    private static ConsentComponent instance;

    public final Context context;
    public final Provider consentInfoProvider;
    public final Provider formLoaderProvider;

    private ConsentComponent(Context context) {
        this.context = context;
        ConsentInfo consentInfo = new ConsentInfo(context);
        FormLoader formLoader = new FormLoader(new AtomicReference<>(), () -> new FormRequest(null, null));
        this.consentInfoProvider = () -> consentInfo;
        this.formLoaderProvider = () -> formLoader;
    }

    public static synchronized ConsentComponent get(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ConsentComponent(context.getApplicationContext());
        }
        return instance;
    }
}
