package executor;

import android.os.Handler;

import androidx.activity.i_2;
import androidx.activity.result.d_2;

import java.util.concurrent.Executor;

/**
 * Kind 0 posts the task to the Handler held in target. Any other kind wraps the task and passes it
 * to target as an Executor.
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
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((Handler) ((d_2) obj).m).post(runnable);
                return;
            default:
                ((Executor) obj).execute(new i_2(20, runnable));
                return;
        }
    }
}
