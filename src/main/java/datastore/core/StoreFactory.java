/*
 * Supplies lazily computed objects, selected by tag, for data stores, SQLite databases and UI
 * actions. Tag 0 produces a store file and registers its path as active, and tag 1 produces a file
 * and checks its preferences extension. Tag 2 returns a ViewModelStore, tag 3 compiles a SQL
 * statement and tag 4 builds an open helper. Higher tags run an action and return Unit.
 */
package datastore.core;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.ViewModelStoreOwner;

import app.billing.BillingRepository;

import compat.DatabaseRefHolder;

import java.io.File;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import app.levels.LevelListFragment;

import sqlite.DatabaseOpenHelper;
import sqlite.FrameworkOpenHelper;

import statements.SharedStatement;

import kotlin.jvm.internal.Intrinsics;

public final class StoreFactory extends Lambda implements Function0 {
    public final int tag;
    public final Object target;

    public StoreFactory(int tag, Object target) {
        super(0);
        this.tag = tag;
        this.target = target;
    }

    /**
     * Shared by tags 0 and 1 through invoke; any tag other than 0 takes the extension-check
     * branch.
     */
    public final File produceFile() {
        switch (this.tag) {
            case 0:
                File file = (File) ((FileDataStore) this.target).produceFile.invoke();
                String absolutePath = file.getAbsolutePath();
                // Checking and adding under one lock keeps two stores from registering the same
                // absolute path at once; the second one throws instead.
                synchronized (FileDataStore.ACTIVE_FILES_LOCK) {
                    Set activeFiles = FileDataStore.ACTIVE_FILES;
                    if (!activeFiles.contains(absolutePath)) {
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "it");
                        activeFiles.add(absolutePath);
                    } else {
                        // Throwing here leaves the set unchanged, so the first store keeps its
                        // registration.
                        throw new IllegalStateException(("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString());
                    }
                }
                return file;
            default:
                File preferencesFile = (File) ((Function0) this.target).invoke();
                Intrinsics.checkNotNullParameter(preferencesFile, "<this>");
                String name = preferencesFile.getName();
                Intrinsics.checkNotNullExpressionValue(name, "name");
                // Compares the text after the last dot: "settings.preferences_pb" passes, while
                // "settings.pb" or a name with no dot (which yields "") throws.
                if (Intrinsics.areEqual(StringsKt.substringAfterLast(name, '.', ""), "preferences_pb")) {
                    return preferencesFile;
                }
                throw new IllegalStateException(("File extension for file: " + preferencesFile + " does not match required extension for Preferences file: preferences_pb").toString());
        }
    }

    public final void runAction() {
        switch (this.tag) {
            // Tag 5 starts the billing connection; every other tag reaching here is treated as
            // clearing the level list selection.
            case 5:
                BillingRepository repository = (BillingRepository) this.target;
                repository.startConnectionIfNeeded();
                return;
            default:
                LevelListFragment fragment = (LevelListFragment) this.target;
                fragment.clearSelection();
                return;
        }
    }

    @Override
    public final Object invoke() {
        switch (this.tag) {
            case 0:
                return produceFile();
            case 1:
                return produceFile();
            case 2:
                // Returns the owner's ViewModelStore each time it is invoked, without caching it
                // here.
                return ((ViewModelStoreOwner) this.target).getViewModelStore();
            case 3:
                SharedStatement statement = (SharedStatement) this.target;
                String query = statement.createQuery();
                statement.database.getClass();
                Intrinsics.checkNotNullParameter(query, "sql");
                // Both database assertions run before the writable database is requested for
                // compiling the statement.
                statement.database.assertNotMainThread();
                statement.database.assertNotSuspendingTransaction();
                return statement.database.getOpenHelper().getWritableDatabase().compileStatement(query);
            case 4:
                FrameworkOpenHelper openHelper = (FrameworkOpenHelper) this.target;
                SQLiteOpenHelper helper;
                // Only a named database with useNoBackupDirectory set is placed, by absolute path,
                // under the no-backup files directory; otherwise the name is passed through as is,
                // null included.
                if (openHelper.name != null && openHelper.useNoBackupDirectory) {
                    Context context = openHelper.context;
                    Intrinsics.checkNotNullParameter(context, "context");
                    File noBackupFilesDir = context.getNoBackupFilesDir();
                    Intrinsics.checkNotNullExpressionValue(noBackupFilesDir, "context.noBackupFilesDir");
                    helper = new DatabaseOpenHelper(openHelper.context, new File(noBackupFilesDir, openHelper.name).getAbsolutePath(), new DatabaseRefHolder((Object) null), openHelper.callback, openHelper.allowDataLossOnRecovery);
                } else {
                    helper = new DatabaseOpenHelper(openHelper.context, openHelper.name, new DatabaseRefHolder((Object) null), openHelper.callback, openHelper.allowDataLossOnRecovery);
                }
                // The write-ahead logging setting is applied to whichever helper was built before
                // returning it.
                helper.setWriteAheadLoggingEnabled(openHelper.writeAheadLoggingEnabled);
                return helper;
            case 5:
                runAction();
                return Unit.INSTANCE;
            default:
                runAction();
                return Unit.INSTANCE;
        }
    }
}
