/*
 * Prepares a worker's foreground notification before it runs. run either completes future at once
 * or, in the case the class comment names, hands two ForegroundTask steps to the main-thread
 * executor. Kind 0 asks the worker for its ForegroundInfo into a fresh future. Kind 1 runs once
 * that future completes and links the notification update into this object's future.
 */
package app.work.foreground;

import android.content.Context;

import androidx.core.os.BuildCompat;
import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import work.ForegroundUpdaterContract;

/**
 * Completes future with null unless the work spec is expedited and the device is older than
 * Android S. In that case it fetches ForegroundInfo and posts a notification first.
 */
public final class ForegroundRunnable implements Runnable {
    public static final String TAG = Logger.tagWithPrefix("WorkForegroundRunnable");
    public final Context context;
    public final ForegroundUpdaterContract foregroundUpdater;
    /**
     * Completed with null, with the update result or with the failure; callers wait on it.
     */
    public final SettableFuture future = SettableFuture.create();
    public final WorkSpec workSpec;
    public final TaskExecutor taskExecutor;
    public final ListenableWorker worker;

    public ForegroundRunnable(Context context, WorkSpec workSpec, ListenableWorker worker,
                              ForegroundUpdaterContract foregroundUpdater, TaskExecutor taskExecutor) {
        this.context = context;
        this.workSpec = workSpec;
        this.worker = worker;
        this.foregroundUpdater = foregroundUpdater;
        this.taskExecutor = taskExecutor;
    }

    @Override
    public final void run() {
        if (workSpec.expedited && !BuildCompat.isAtLeastS()) {
            SettableFuture foregroundAsync = SettableFuture.create();
            this.taskExecutor.getMainThreadExecutor().execute(new ForegroundTask(this, foregroundAsync, 0));
            // The listener is added after the request is queued, and it still runs if the future
            // has already completed.
            foregroundAsync.addListener(
                    new ForegroundTask(this, foregroundAsync, 1), taskExecutor.getMainThreadExecutor());
        } else {
            future.set(null);
        }
    }
}
