// Stand-in for the Mobile Ads SDK's insides, which are not served here: the advertising id client.
// No Play services answer here, so the id is never a fake one for debug logging.
package identifier;

import android.content.Context;

import java.io.IOException;

import services.ServicesUnavailableException;

public final class AdIdClient {
    public static boolean isAdIdFakeForDebugLogging(Context context) throws IOException, ServicesUnavailableException {
        return false;
    }
}
