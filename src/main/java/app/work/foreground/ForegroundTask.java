/*
 * One step of ForegroundRunnable's foreground setup, chosen by kind. Kind 0 links the shared
 * future to the worker's getForegroundInfoAsync result. Any other kind reads that result, marks
 * the worker as running in the foreground and schedules a NotificationUpdateTask on the updater's
 * background executor. The future of that task then completes the runnable's future.
 */
package app.work.foreground;

import android.content.Context;

import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.impl.utils.futures.SettableFuture;

import tasks.NotificationUpdateTask;

import java.util.UUID;

public final class ForegroundTask implements Runnable {
    public final int kind;
    public final SettableFuture future;
    public final ForegroundRunnable runnable;

    public ForegroundTask(ForegroundRunnable runnable, SettableFuture future, int kind) {
        this.kind = kind;
        this.runnable = runnable;
        this.future = future;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                future.setFuture(runnable.worker.getForegroundInfoAsync());
                break;
            default:
                try {
                    // This step runs as a listener after the future is done, so get does not
                    // block. A failed request surfaces here as an exception.
                    ForegroundInfo foregroundInfo = (ForegroundInfo) future.get();
                    if (foregroundInfo == null) {
                        throw new IllegalStateException(String.format("Worker was marked important (%s) but did not provide ForegroundInfo", runnable.workSpec.id));
                    }
                    Logger logger = Logger.get();
                    String TAG = ForegroundRunnable.TAG;
                    String id = runnable.workSpec.id;
                    logger.debug(TAG, String.format("Updating notification for %s", id));
                    ListenableWorker worker = runnable.worker;
                    worker.setRunInForeground(true);
                    // Requires the contract object to be the concrete ForegroundUpdater, whose
                    // executor is used below.
                    ForegroundUpdater updater = (ForegroundUpdater) runnable.foregroundUpdater;
                    Context context = runnable.context;
                    UUID workerId = runnable.worker.getId();
                    SettableFuture updateFuture = SettableFuture.create();
                    NotificationUpdateTask task = new NotificationUpdateTask(updater, updateFuture,
                            workerId, foregroundInfo, context, 1);
                    updater.taskExecutor.executeOnBackgroundThread(task);
                    runnable.future.setFuture(updateFuture);
                } catch (Throwable e) {
                    runnable.future.setException(e);
                }
        }
    }
}
