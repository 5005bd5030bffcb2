package libparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import datastore.core.FileDataStore;
import datastore.core.FinalState;
import datastore.core.StoreFactory;
import datastore.core.ViewUpdateCallback;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sqlite.FrameworkOpenHelper;

import sync.CompletionListener;

@RunWith(RobolectricTestRunner.class)
public class StoreFactoryTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void oneStoreAtATimeClaimsAFileUntilItsScopeCompletes() {
        File file = new File(context.getFilesDir(), "settings.pb");
        FileDataStore first = new FileDataStore(() -> file);
        assertEquals(file, first.getFile());
        try {
            new FileDataStore(() -> file).getFile();
            fail();
        } catch (IllegalStateException expected) {
        }
        IllegalStateException cause = new IllegalStateException("closed");
        new ViewUpdateCallback(0, first).invoke(cause);
        assertSame(cause, ((FinalState) first.state.getValue()).finalException);
        assertEquals(file, new FileDataStore(() -> file).getFile());
    }

    @Test
    public void completionCallbackTellsItsListenerAndAnUnservedTagThrows() {
        int[] told = {0};
        new ViewUpdateCallback(11, (CompletionListener) () -> told[0]++).invoke(null);
        assertEquals(1, told[0]);
        try {
            new ViewUpdateCallback(8, "target").invoke(null);
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void openHelperKeepsANamedDatabaseOutOfBackupAndCreatesItThroughTheCallback() {
        boolean[] created = {false};
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE t (a INTEGER)");
                created[0] = true;
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        FrameworkOpenHelper config = new FrameworkOpenHelper(context, "kept.db", callback, true, false);
        config.writeAheadLoggingEnabled = true;
        SQLiteOpenHelper helper = (SQLiteOpenHelper) new StoreFactory(4, config).invoke();
        assertEquals(new File(context.getNoBackupFilesDir(), "kept.db").getAbsolutePath(), helper.getDatabaseName());
        assertTrue(helper.getWritableDatabase().isWriteAheadLoggingEnabled());
        assertTrue(created[0]);
    }
}
