// Stand-in for Firebase installations' insides: the lock that keeps other processes off the
// stored entry; one process here, so it only counts its holders.
package installations;

import android.content.Context;

public final class ProcessLock {
    public static int held;

    public static synchronized ProcessLock acquire(Context context) {
        held++;
        return new ProcessLock();
    }

    public void release() {
        synchronized (ProcessLock.class) {
            held--;
        }
    }
}
