/*
 * Carries what a foreground notification update needs: the ForegroundProcessor, a TaskExecutor
 * whose background thread ForegroundTask uses to run NotificationUpdateTask, and a WorkSpecDao
 * taken from the WorkDatabase at construction.
 */
package app.work.foreground;

import androidx.work.impl.WorkDatabase;

import androidx.work.Logger;
import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import work.ForegroundUpdaterContract;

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
        // Only the DAO is kept; the database itself is not stored.
        this.workSpecDao = workDatabase.workSpecDao();
    }
}
