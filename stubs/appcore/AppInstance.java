// Stand-in for Firebase's FirebaseApp insides, as the installations stand-in uses it.
package appcore;

import android.content.Context;

public final class AppInstance {
    public final Context context;
    public boolean deleted;

    public AppInstance(Context context) {
        this.context = context;
    }

    public void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}
