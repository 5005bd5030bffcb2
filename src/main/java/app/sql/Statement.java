package app.sql;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * A compiled statement as the update adapters bind it; bindString takes the value first and the
 * index second. Each call hands on to the SQLite statement.
 */
public final class Statement {
    public final SupportSQLiteStatement statement;

    public Statement(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindString(String value, int index) {
        statement.bindString(index, value);
    }
}
