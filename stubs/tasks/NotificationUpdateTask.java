// Stand-in for WorkManager's insides (WorkForegroundUpdater's task), not public in the served library.
package tasks;

import android.content.Context;

import androidx.work.ForegroundInfo;
import androidx.work.WorkInfo;
import androidx.work.impl.utils.futures.SettableFuture;

import app.work.foreground.ForegroundUpdater;

import java.util.UUID;

/**
 * Moves the work with the given id into the foreground, then completes the future; a finished work
 * fails it instead.
 */
public final class NotificationUpdateTask implements Runnable {
    public final ForegroundUpdater updater;
    public final SettableFuture future;
    public final UUID id;
    public final ForegroundInfo foregroundInfo;
    public final Context context;
    public final int kind;

    public NotificationUpdateTask(ForegroundUpdater updater, SettableFuture future, UUID id, ForegroundInfo foregroundInfo, Context context, int kind) {
        this.updater = updater;
        this.future = future;
        this.id = id;
        this.foregroundInfo = foregroundInfo;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            if (!this.future.isCancelled()) {
                String workSpecId = this.id.toString();
                WorkInfo.State state = this.updater.workSpecDao.getState(workSpecId);
                if (state == null || state.isFinished()) {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }
                // The processor posts the notification: the served work library's own notify
                // intent names a service whose base class (lifecycle-service) is not served.
                this.updater.foregroundProcessor.startForeground(workSpecId, this.foregroundInfo);
            }
            this.future.set(null);
        } catch (Throwable e) {
            this.future.setException(e);
        }
    }
}
