/*
 * Tests a mix of pieces under Robolectric. They cover MutablePreferences editing and freezing, the
 * file path LazyStoreProvider derives, DispatchExecutor posting to a Handler, StartupRegistry
 * running App Startup initializers in dependency order, TimeoutScheduler's per-key timeouts, and
 * ForegroundTask moving a WorkManager worker to the foreground. First and Second report into the
 * shared static created list, which records the order in which they ran. The foreground test wires
 * a real work database, a recording ForegroundProcessor and an inline TaskExecutor, so every step
 * has finished by the time run returns.
 */
package libparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.startup.Initializer;
import androidx.work.Data;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.SerialExecutor;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import app.work.foreground.ForegroundRunnable;
import app.work.foreground.ForegroundTask;
import app.work.foreground.ForegroundUpdater;
import app.work.foreground.TimeoutScheduler;

import com.cybetro.grid_puzzle.hashi.R;
import com.google.common.util.concurrent.ListenableFuture;

import datastore.MutablePreferences;
import datastore.PreferenceKey;

import executor.DispatchExecutor;

import handlers.TimeLimitHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import preferences.PreferenceDataStoreDelegate;

import startup.StartupRegistry;

import ui.LazyStoreProvider;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreStartupWorkTest {
    /**
     * Static, so initializers the registry creates on its own can report to the test. It keeps its
     * contents across tests, which is why the startup test clears it first.
     */
    static final List<String> created = new ArrayList<>();

    /**
     * Public, static and with no constructor arguments, so the registry can build it from its
     * class name alone.
     */
    public static class First implements Initializer<String> {
        @Override
        public String create(Context context) {
            created.add("first");
            return "first";
        }

        @Override
        public List dependencies() {
            return Collections.emptyList();
        }
    }

    public static class Second implements Initializer<String> {
        @Override
        public String create(Context context) {
            created.add("second");
            return "second";
        }

        @Override
        public List dependencies() {
            // Names First as a dependency, so First must be created before Second's create runs.
            return Collections.singletonList(First.class);
        }
    }

    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesAreSetReadRemovedAndFrozen() {
        MutablePreferences preferences = new MutablePreferences(false);
        preferences.set(new PreferenceKey("theme"), 2);
        assertEquals(2, preferences.get(new PreferenceKey("theme")));
        // toString puts each entry on its own line inside braces, indented two spaces. With the
        // single key theme, this gives exactly the asserted string.
        assertEquals("{\n  theme = 2\n}", preferences.toString());
        // The test treats a null value as removing the key, so get answers null afterwards.
        preferences.set(new PreferenceKey("theme"), null);
        assertNull(preferences.get(new PreferenceKey("theme")));
        // Freezing goes through the public frozen flag. Once it is set, any set throws
        // IllegalStateException, even for a key that is no longer present.
        preferences.frozen.set(true);
        try {
            preferences.set(new PreferenceKey("theme"), 1);
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void storeFileIsNamedAfterTheDelegate() {
        // invoke returns an Object. Its equality with a File shows the result is files/datastore/
        // followed by the delegate's name and the .preferences_pb suffix.
        Object file = new LazyStoreProvider(context, 2, new PreferenceDataStoreDelegate("settings")).invoke();
        assertEquals(new File(context.getFilesDir(), "datastore/settings.preferences_pb"), file);
    }

    @Test
    public void dispatchExecutorPostsToItsHandler() {
        boolean[] ran = {false};
        // execute only queues the runnable on the main looper. It stays unrun until idle() drains
        // the queue, which is why ran is still false in between.
        new DispatchExecutor(0, new Handler(Looper.getMainLooper())).execute(() -> ran[0] = true);
        assertTrue(!ran[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
    }

    @Test
    public void startupRunsTheNamedInitializersAfterTheirDependencies() {
        created.clear();
        Bundle metadata = new Bundle();
        // Only an entry whose value equals the androidx_startup string marks an initializer. The
        // String entry, which carries another value, is skipped; it is not an Initializer and
        // would fail if it were treated as one.
        metadata.putString(Second.class.getName(), context.getString(R.string.androidx_startup));
        metadata.putString(String.class.getName(), "other");
        StartupRegistry registry = new StartupRegistry(context);
        registry.discoverComponents(metadata);
        // A second discovery must not create anything again, so created still holds each name
        // once.
        registry.discoverComponents(metadata);
        // First was never named in the metadata. It runs only because Second depends on it, and it
        // runs before Second.
        assertEquals(List.of("first", "second"), created);
        // initialized maps each initializer class to the value its create returned.
        assertEquals("second", registry.initialized.get(Second.class));
    }

    @Test
    public void timeoutFiresItsCurrentListenerOnce() {
        int[] stops = {0};
        TimeoutScheduler timer = new TimeoutScheduler();
        TimeLimitHandler handler = new TimeLimitHandler() {
            @Override
            public void stopWork() {
                stops[0]++;
            }
        };
        // startTimer keeps one runnable per key in timeouts. Starting the same key again replaces
        // the entry.
        timer.startTimer("work", handler);
        Runnable stale = timer.timeouts.get("work");
        // A restart leaves the first timer's runnable scheduled; it must not end the new one.
        timer.startTimer("work", handler);
        stale.run();
        assertEquals(0, stops[0]);
        Runnable timeout = timer.timeouts.get("work");
        timeout.run();
        // Running the same timeout a second time must not stop the work again, so stops ends at 1.
        timeout.run();
        assertEquals(1, stops[0]);
        // scheduler is an executor service. shutdownNow drops the timers still pending, so none
        // fire after the test.
        timer.scheduler.shutdownNow();
    }

    @Test
    public void foregroundInfoMovesTheWorkerIntoTheForeground() throws Exception {
        // Runs everything posted at once on the calling thread, so ForegroundTask's steps are
        // complete when run returns and the asserts can follow directly.
        TaskExecutor direct = new TaskExecutor() {
            public void postToMainThread(Runnable runnable) { runnable.run(); }
            public Executor getMainThreadExecutor() { return Runnable::run; }
            public void executeOnBackgroundThread(Runnable runnable) { runnable.run(); }
            public SerialExecutor getBackgroundExecutor() { return null; }
        };
        WorkDatabase database = WorkDatabase.create(context, Runnable::run, true);
        UUID id = UUID.randomUUID();
        WorkSpec spec = new WorkSpec(id.toString(), "Worker");
        database.workSpecDao().insertWorkSpec(spec);
        List<String> started = new ArrayList<>();
        // Records each work id that is moved into the foreground. Stopping is not exercised.
        ForegroundProcessor processor = new ForegroundProcessor() {
            public void startForeground(String workSpecId, ForegroundInfo info) { started.add(workSpecId); }
            public void stopForeground(String workSpecId) { }
        };
        ForegroundUpdater updater = new ForegroundUpdater(database, processor, direct);
        // Uses the same id as the stored spec, so the processor's record can be compared with that
        // id.
        WorkerParameters parameters = new WorkerParameters(id, Data.EMPTY, Collections.emptyList(), null, 0, Runnable::run, direct, null, null, null);
        ListenableWorker worker = new ListenableWorker(context, parameters) {
            @Override
            public ListenableFuture<Result> startWork() {
                return null;
            }
        };
        ForegroundRunnable runnable = new ForegroundRunnable(context, spec, worker, updater, direct);
        // This future already holds the ForegroundInfo. The test expects ForegroundTask with tag 1
        // to hand it on, so that startForeground receives the worker's id.
        SettableFuture info = SettableFuture.create();
        info.set(new ForegroundInfo(7, new Notification()));
        new ForegroundTask(runnable, info, 1).run();

        // runnable.future completes with null, and the worker is flagged as running in the
        // foreground.
        assertNull(runnable.future.get());
        assertTrue(worker.isRunInForeground());
        assertEquals(List.of(id.toString()), started);
        database.close();
    }
}
