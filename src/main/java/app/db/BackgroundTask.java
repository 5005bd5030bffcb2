/*
 * Runs one of several background jobs, chosen by the integer kind, when the task is called, using
 * the two Object fields as that job's inputs. call() dispatches on kind. Kinds 0 and 1 go to
 * insert(), which wraps a batch insert or a single update of puzzle rows in one database
 * transaction. Kinds 2 and 3 read a stored user-agent string or configure a WebSettings, and kinds
 * 4, 5 and 7 forward to other objects. Kind 6 and any unlisted kind go to handleCrashReports().
 * Each kind casts primary and secondary to its own types, so constructor arguments that don't
 * match the kind fail with ClassCastException.
 */
package app.db;

import a8.m_2;
import a8.p_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.billing.EntityUpdateAdapter;

import b6.q_2;

import com.google.android.gms.internal.ads.me;
import com.google.android.gms.internal.ads.or;
import com.google.android.gms.internal.ads.qe;

import g2.l_2;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import kotlin.Unit;

import v4.i2_2;

import x4.f0_2;
import x4.g0_2;
import x4.l0_2;
import x4.w_2;

public final class BackgroundTask implements Callable {
    /**
     * Its type depends on kind: for example kind 0 casts it to PuzzleDao, kind 2 to Context and
     * kind 5 to or.
     */
    public final Object primary;
    /**
     * Chosen once at construction and read by call() and by both helper methods. Values 0 to 7
     * have their own branches, and any other value ends in the default path of
     * handleCrashReports().
     */
    public final int kind;
    public final Object secondary;

    /**
     * Takes primary before kind. The other constructor takes secondary first, so the argument
     * order decides which role each object gets.
     */
    public BackgroundTask(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 0 writes every entity in the List through insertAdapter. Any other kind writes one
     * PuzzleEntity through updateAdapter. beginTransaction() runs first, setTransactionSuccessful()
     * runs only when every statement completes, and endTransaction() runs in finally on every path.
     */
    public final Unit insert() {
        int kind = this.kind;
        Object secondary = this.secondary;
        Object primary = this.primary;
        switch (kind) {
            case 0: {
                PuzzleDao dao = (PuzzleDao) primary;

                // beginTransaction() sits outside the try, so if it throws, endTransaction() is
                // not called for a transaction that never began.
                RoomDatabase db = dao.database;
                db.beginTransaction();

                try {
                    PuzzleInsertAdapter adapter = dao.insertAdapter;
                    Iterable entities = (List) secondary;
                    // One statement is acquired for the whole batch, and each loop pass rebinds it
                    // with the next entity.
                    SupportSQLiteStatement statement = adapter.acquire();

                    try {
                        // An empty list skips the loop, but the transaction still begins and ends.
                        for (Object entity : entities) {
                            adapter.bind(statement, (PuzzleEntity) entity);
                            statement.executeInsert();
                        }
                    } finally {
                        // release() runs on the adapter even when a row throws, before
                        // setTransactionSuccessful() is skipped.
                        adapter.release(statement);
                    }

                    // An exception from bind or executeInsert skips this line, so endTransaction()
                    // rolls back the rows already inserted in this batch.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return Unit.INSTANCE;
            }
            default: {
                PuzzleDao dao = (PuzzleDao) primary;

                RoomDatabase db = dao.database;
                db.beginTransaction();

                try {
                    EntityUpdateAdapter adapter = dao.updateAdapter;
                    PuzzleEntity puzzle = (PuzzleEntity) secondary;

                    SupportSQLiteStatement statement = adapter.acquire();
                    try {
                        adapter.bind(statement, puzzle);
                        // The affected-row count is discarded, so an update that matches no row
                        // still commits with zero changes.
                        statement.executeUpdateDelete();
                    } finally {
                        adapter.release(statement);
                    }

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Kind 6 branches on the Boolean in secondary, and unboxing throws NullPointerException if it
     * is null. True logs a message, calls c(null) on b4.h and chains a new task. False deletes
     * files on disk. Any other kind returns p_2.a(primary, secondary).
     */
    public final q_2 handleCrashReports() {
        q_2 task;
        int kind = this.kind;

        Object primaryValue = this.primary;
        Object secondaryValue = this.secondary;
        switch (kind) {
            case 6: {
                Boolean enabled = (Boolean) secondaryValue;

                if (enabled) {
                    boolean flag;
                    // Level 3 is Log.DEBUG, so the message appears only when debug logging is
                    // enabled for that tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                    }
                    w_2 source = (w_2) primaryValue;
                    flag = enabled;
                    i2_2 b4 = ((m_2) source.m).b;
                    if (!flag) {
                        throw new IllegalStateException("An invalid data collection token was used.");
                    } else {
                        b6.j_2 j = (b6.j_2) b4.h;
                        j.c(null);
                    }
                    Executor k = (Executor) ((m_2) source.m).e.k;
                    // The same executor k is handed both to g and to the new w_2 built around this
                    // task, and g's result is what the method returns.
                    task = ((b6.i_2) source.l).g(k, new w_2(this, k, 23));
                } else {
                    // Level 2 is Log.VERBOSE.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    w_2 source = (w_2) primaryValue;

                    // Deletes each file in the listed directory that passes the filter m_2.r. The
                    // boolean from delete() is not checked, so the loop carries on past any file
                    // that stays.
                    for (File f : (List<File>) e8.b_2.q(((File) ((m_2) ((w_2) primaryValue).m).g.l).listFiles(m_2.r))) {
                        f.delete();
                    }
                    e8.b_2 reportDirs = ((e8.a_2) ((m_2) source.m).m.l).b;
                    // The contents of the three directories held in reportDirs fields n, o and p
                    // are each passed to e8.a_2.a.
                    e8.a_2.a(e8.b_2.q(((File) reportDirs.n).listFiles()));
                    e8.a_2.a(e8.b_2.q(((File) reportDirs.o).listFiles()));
                    e8.a_2.a(e8.b_2.q(((File) reportDirs.p).listFiles()));
                    ((m_2) source.m).q.c(null);
                    // The deleting path finishes its work before returning, and returns the value
                    // of q5.a_2.E(null).
                    task = q5.a_2.E(null);
                }

                return task;
            }

            default: {

                return p_2.a((p_2) primaryValue, (l_2) secondaryValue);
            }
        }
    }


    /**
     * Kinds 0 and 1 both call insert(), which switches on kind again: 0 takes the batch insert
     * branch and 1 takes its single-update default branch.
     */
    @Override
    public final Object call() {
        int kind = this.kind;
        int flag = 1;
        Object primary = this.primary;
        Object secondary = this.secondary;
        switch (kind) {
            case 0: {
                return this.insert();
            }
            case 1: {
                return this.insert();
            }
            case 2: {
                // A non-null secondary context supplies the preferences and clears flag, so a user
                // agent read from WebSettings is returned but not stored. With secondary null,
                // primary supplies the preferences and the value is saved. For example, the first
                // such call finds an empty string, reads the default and saves it, and the next
                // call returns the saved string.
                Context context = (Context) secondary;
                Context primaryContext = (Context) primary;
                if (context != null) {
                    f0_2.a("Attempting to read user agent from Google Play Services.");
                    flag = 0;
                } else {
                    f0_2.a("Attempting to read user agent from local cache.");
                    context = primaryContext;
                }

                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences prefs = context.getSharedPreferences("admob_user_agent", 0);
                String userAgent = prefs.getString("user_agent", "");
                if (TextUtils.isEmpty(userAgent)) {
                    f0_2.a("Reading user agent from WebSettings");
                    // The default is always read through primary, even when the preferences came
                    // from secondary.
                    userAgent = WebSettings.getDefaultUserAgent(primaryContext);
                    if (flag != 0) {
                        prefs.edit().putString("user_agent", userAgent).apply();
                        f0_2.a("Persisting user agent.");
                    }
                }
                return userAgent;
            }
            case 3: {
                g0_2 adUtils = l0_2.k;
                // The database path comes from the primary Context and is applied to the
                // WebSettings in secondary. This kind always returns TRUE once the settings are
                // applied.
                String absolutePath = ((Context) primary).getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath();
                WebSettings settings = (WebSettings) secondary;

                settings.setDatabasePath(absolutePath);
                settings.setDatabaseEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setDisplayZoomControls(false);
                settings.setBuiltInZoomControls(true);
                settings.setSupportZoom(true);
                me setting = qe.A0;
                // Text zoom is set to 100 only when the value looked up with qe.A0 is true.
                // Otherwise the WebSettings keeps its current text zoom.
                if ((Boolean) v4.q_2.d.c.a(setting)) {
                    settings.setTextZoom(100);
                }
                settings.setAllowContentAccess(false);
                return Boolean.TRUE;
            }
            case 4: {
                d5.a_2 signals = (d5.a_2) secondary;

                return signals.getClickSignals((String) primary);
            }
            case 5: {
                d5.b_2 b_ = (d5.b_2) secondary;

                or request = (or) primary;

                // Passes b_'s own field m plus four fields of the request to F3, and returns its
                // result unchanged.
                return b_.F3(b_.m, request.k, request.l, request.m, request.n);
            }
            case 6: {
                return this.handleCrashReports();
            }
            case 7: {
                m_2.a((m_2) primary, (String) secondary, Boolean.FALSE);
                // Any result of m_2.a is not used, and call() returns null for this kind.
                return null;
            }
        }
        // Any kind below 0 or above 7 ends here, and handleCrashReports() then takes its default
        // path through p_2.a.
        return this.handleCrashReports();
    }

    /**
     * Fills the same three fields, but the first argument becomes secondary and the second becomes
     * primary, so a call written for the other constructor would swap the roles.
     */
    public BackgroundTask(Object secondary, Object primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }
}
