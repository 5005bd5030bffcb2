/*
 * Implements ProgressUpdaterContract by holding a WorkDatabase and a TaskExecutor, both set once
 * at construction, plus a log tag. It defines no methods of its own.
 */
package app.work.foreground;

import androidx.work.impl.WorkDatabase;

import androidx.work.Logger;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import work.ProgressUpdaterContract;

public final class WorkProgressUpdater implements ProgressUpdaterContract{
    public static final String TAG = Logger.tagWithPrefix("WorkProgressUpdater");
    public final WorkDatabase database;
    public final TaskExecutor taskExecutor;

    public WorkProgressUpdater(WorkDatabase database, TaskExecutor taskExecutor){
        this.database = database;
        this.taskExecutor = taskExecutor;
    }
}
