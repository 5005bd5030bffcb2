package app.db;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ProgressUpdateTask implements Callable {
    public final PuzzleDao dao;
    public final boolean active;
    public final int start;
    public final int end;

    public ProgressUpdateTask(PuzzleDao dao, boolean active, int start, int end) {
        this.dao = dao;
        this.active = active;
        this.start = start;
        this.end = end;
    }

    /**
     * Binds active as 1 or 0, then the start and end indexes, to parameters 1 to 3. These
     * bindings must happen before the run. setTransactionSuccessful() runs only if the update
     * succeeds, while endTransaction() and release() run in finally on every path.
     */
    @Override
    public final Object call() {
        SharedSQLiteStatement setActiveStatement = dao.setActiveStatement;
        SupportSQLiteStatement statement = setActiveStatement.acquire();
        statement.bindLong(1, this.active ? 1 : 0);
        statement.bindLong(2, this.start);
        statement.bindLong(3, this.end);
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            setActiveStatement.release(statement);
        }
        return Unit.INSTANCE;
    }
}
