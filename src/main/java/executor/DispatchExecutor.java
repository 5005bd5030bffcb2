package executor;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Kind 0 posts the task to the Handler that target is. Any other kind passes the task to target as
 * an Executor.
 */
public final class DispatchExecutor implements Executor {
    public final Object target;
    public final int kind;

    public DispatchExecutor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                ((Handler) this.target).post(runnable);
                return;
            default:
                ((Executor) this.target).execute(runnable);
                return;
        }
    }
}
