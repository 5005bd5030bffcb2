package app.work.foreground;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.ads.WorkSpecDao;

import executor.TaskExecutor;
import foreground.ForegroundProcessor;
import work.ForegroundUpdaterContract;
import work.Logger;

/**
 * Holds the processor, the executor and the DAO. ForegroundTask posts its NotificationUpdateTask
 * onto taskExecutor.
 */
public final class ForegroundUpdater implements ForegroundUpdaterContract {
    public final ForegroundProcessor foregroundProcessor;
    public final TaskExecutor taskExecutor;
    public final WorkSpecDao workSpecDao;

    static {
        // The tag is computed but not stored.
        Logger.tagWithPrefix("WMFgUpdater");
    }

    public ForegroundUpdater(WorkDatabase workDatabase, ForegroundProcessor foregroundProcessor,
                             TaskExecutor taskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        // The DAO is taken once, at construction.
        this.workSpecDao = workDatabase.workSpecDao();
    }
}
