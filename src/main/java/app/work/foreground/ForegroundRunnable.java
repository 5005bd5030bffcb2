package app.work.foreground;

import android.content.Context;

import androidx.activity.result.WorkTaskExecutor;
import androidx.work.ListenableWorker;

import coroutines.task.IntRanges;
import executor.TaskExecutor;
import futures.SettableFuture;
import work.ForegroundUpdaterContract;
import work.Logger;
import workmodel.WorkSpec;

import java.util.concurrent.Executor;

/**
 * Completes future with null unless the work spec is expedited and isForegroundAllowed() returns
 * false. In that case it fetches ForegroundInfo and posts a notification first.
 */
public final class ForegroundRunnable implements Runnable {
    public static final String TAG = Logger.tagWithPrefix("WorkForegroundRunnable");
    public final Context context;
    public final ForegroundUpdaterContract foregroundUpdater;
    public final SettableFuture future = new SettableFuture();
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
        if (workSpec.expedited && !IntRanges.isForegroundAllowed()) {
            SettableFuture foregroundAsync = new SettableFuture();
            ((Executor) ((WorkTaskExecutor) this.taskExecutor).executor).execute(new ForegroundTask(this, foregroundAsync, 0));
            foregroundAsync.addListener(
                    new ForegroundTask(this, foregroundAsync, 1), (Executor) ((WorkTaskExecutor) taskExecutor).executor);
        } else {
            future.set(null);
        }
    }
}
