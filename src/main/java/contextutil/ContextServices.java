package contextutil;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** ContextCompat.getSystemService under the name that DeferredAction calls. */
public final class ContextServices {
    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return ContextCompat.getSystemService(context, serviceClass);
    }
}
