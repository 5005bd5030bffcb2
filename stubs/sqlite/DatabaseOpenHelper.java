// Stand-in for FrameworkSQLiteOpenHelper's OpenHelper, not public in the served sqlite-framework.
package sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import compat.DatabaseRefHolder;

import java.lang.reflect.Constructor;

/**
 * The framework's open helper under a FrameworkOpenHelper: each event of the database goes to the
 * callback, with the database wrapped once in the holder.
 */
public final class DatabaseOpenHelper extends SQLiteOpenHelper {
    public final DatabaseRefHolder dbRef;
    public final SupportSQLiteOpenHelper.Callback callback;
    public final boolean allowDataLossOnRecovery;

    public DatabaseOpenHelper(Context context, String name, DatabaseRefHolder dbRef, SupportSQLiteOpenHelper.Callback callback, boolean allowDataLossOnRecovery) {
        super(context, name, null, callback.version, db -> callback.onCorruption(wrap(dbRef, db)));
        this.dbRef = dbRef;
        this.callback = callback;
        this.allowDataLossOnRecovery = allowDataLossOnRecovery;
    }

    /**
     * sqlite-framework 2.1.0 keeps its wrapper's constructor package-private, so it is reached
     * through reflection.
     */
    static SupportSQLiteDatabase wrap(DatabaseRefHolder dbRef, SQLiteDatabase db) {
        // Wraps only once, even for another database; the library makes a new wrapper when the
        // held one does not delegate to this database.
        if (dbRef.db == null) {
            try {
                Constructor<?> constructor = Class.forName("androidx.sqlite.db.framework.FrameworkSQLiteDatabase").getDeclaredConstructor(SQLiteDatabase.class);
                constructor.setAccessible(true);
                dbRef.db = constructor.newInstance(db);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return (SupportSQLiteDatabase) dbRef.db;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        callback.onConfigure(wrap(dbRef, db));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onCreate(wrap(dbRef, db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.onUpgrade(wrap(dbRef, db), oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.onDowngrade(wrap(dbRef, db), oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // Always forwarded here, while the library skips onOpen after onUpgrade or onDowngrade.
        callback.onOpen(wrap(dbRef, db));
    }
}
