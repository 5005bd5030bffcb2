package x5;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

/** Room's DBUtil under the name that the DAO's cursors call it by. */
public final class z_2 {
    private z_2() {
    }

    /** Runs the query on the database, outside any cancellation signal. */
    public static Cursor u(RoomDatabase database, SupportSQLiteQuery query) {
        return DBUtil.query(database, query, false, null);
    }
}
