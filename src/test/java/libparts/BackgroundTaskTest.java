/*
 * Runs BackgroundTask.call() with kinds 2, 3 and 6 and checks what each leaves behind. Kind 2
 * returns the user agent and is checked against the admob_user_agent preference file. Kind 3 is
 * given a WebView's WebSettings and leaves them set. Kind 6 works on a crash folder given to m_2
 * and passed through w_2; its Boolean argument decides between deleting the cached reports and
 * completing controller.b.h.task.
 */
package libparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebSettings;
import android.webkit.WebView;

import a8.m_2;

import app.db.BackgroundTask;

import b6.i_2;
import b6.q_2;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import x4.w_2;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void userAgentIsPersistedOnlyWhenReadThroughTheLocalCache() {
        SharedPreferences prefs = context.getSharedPreferences("admob_user_agent", 0);
        // With the context as the third argument, kind 2 returns the default user agent and writes
        // nothing to the preference file.
        String agent = (String) new BackgroundTask(context, 2, context).call();
        assertEquals(WebSettings.getDefaultUserAgent(context), agent);
        assertFalse(prefs.contains("user_agent"));

        // With null in that place the same agent comes back and is now stored under user_agent.
        assertEquals(agent, new BackgroundTask(context, 2, null).call());
        assertEquals(agent, prefs.getString("user_agent", null));
        // Once a value is stored, it is returned instead of the system's agent.
        prefs.edit().putString("user_agent", "cached").apply();
        assertEquals("cached", new BackgroundTask(context, 2, null).call());
    }

    @Test
    public void webSettingsGetTheAdDatabaseAndFixedZoom() {
        WebSettings settings = new WebView(context).getSettings();
        // Kind 3 returns TRUE. The checks below pin each setting: database and DOM storage on,
        // built-in zoom without on-screen controls, text zoom at 100 and content access off.
        assertEquals(Boolean.TRUE, new BackgroundTask(context, 3, settings).call());
        assertTrue(settings.getDatabaseEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getBuiltInZoomControls());
        assertFalse(settings.getDisplayZoomControls());
        assertEquals(100, settings.getTextZoom());
        assertFalse(settings.getAllowContentAccess());
    }

    @Test
    public void cachedCrashReportsAreDeletedOrSentAsCollectionAllows() throws IOException {
        File files = new File(context.getFilesDir(), "crash");
        // Runnable::run runs each submitted job at once on the test thread, so results can be
        // checked right after call().
        m_2 controller = new m_2(Runnable::run, files);
        // The files set up here are a marker file, a report in a session folder under
        // controller.g.o, and settings.json, which must survive.
        File marker = new File(files, ".ae1");
        File report = new File(controller.g.o, "session/report");
        report.getParentFile().mkdirs();
        marker.createNewFile();
        report.createNewFile();
        File kept = new File(files, "settings.json");
        kept.createNewFile();

        // FALSE asks for deletion. The result is cast to q_2 to check that it completed.
        q_2 deleted = (q_2) new BackgroundTask(new w_2(controller, new i_2(), 0), 6, Boolean.FALSE).call();
        assertTrue(deleted.complete);
        assertFalse(marker.exists());
        // The whole session folder is removed, while settings.json in the crash folder stays.
        assertFalse(report.getParentFile().exists());
        assertTrue(kept.exists());
        // After a delete, controller.q.task is complete and controller.b.h.task is still open.
        assertTrue(controller.q.task.complete);
        assertFalse(controller.b.h.task.complete);

        // TRUE completes controller.b.h.task instead, with a null result.
        new BackgroundTask(new w_2(controller, new i_2(), 0), 6, Boolean.TRUE).call();
        assertTrue(controller.b.h.task.complete);
        assertNull(controller.b.h.task.result);
    }
}
