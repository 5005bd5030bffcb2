// Stand-in for the database holder of FrameworkSQLiteOpenHelper, not public in the served sqlite-framework.
package compat;

/**
 * Holds the wrapper of an open helper's database, so that one SQLiteDatabase is wrapped once.
 */
public final class DatabaseRefHolder {
    public Object db;

    public DatabaseRefHolder(Object db) {
        this.db = db;
    }
}
