package app.db;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ProgressUpdateTask implements Callable {
    public final PuzzleDao dao;
    public final boolean enabled;
    public final int numStarted;
    public final int numFinished;

    public ProgressUpdateTask(PuzzleDao dao, boolean enabled, int numStarted, int numFinished) {
        this.dao = dao;
        this.enabled = enabled;
        this.numStarted = numStarted;
        this.numFinished = numFinished;
    }

    /**
     * Binds enabled as 1 or 0, then the started and finished counts, to parameters 1 to 3. These
     * bindings must happen before the run. setTransactionSuccessful() runs only if the update
     * succeeds, while endTransaction() and release() run in finally on every path.
     */
    @Override
    public final Object call() {
        SharedSQLiteStatement updateProgressQuery = dao.updateProgressStatement;
        SupportSQLiteStatement progress = updateProgressQuery.acquire();
        progress.bindLong(1, this.enabled ? 1 : 0);
        progress.bindLong(2, this.numStarted);
        progress.bindLong(3, this.numFinished);
        dao.database.beginTransaction();
        try {
            progress.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            updateProgressQuery.release(progress);
        }
        return Unit.INSTANCE;
    }
}
