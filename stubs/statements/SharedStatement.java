// Stand-in for Room's SharedSQLiteStatement, whose served form hides its database and query.
package statements;

import androidx.room.RoomDatabase;

/**
 * A statement shared by the calls of one query on its database; StoreFactory with tag 3 compiles
 * it.
 */
public abstract class SharedStatement {
    public final RoomDatabase database;

    public SharedStatement(RoomDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();
}
