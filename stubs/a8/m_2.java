// Stand-in for Crashlytics' insides, which are not served here: the controller of the crash
// reports: its data collection arbiter (b), background worker (e), file store (g), reporting
// coordinator (m) and the task source completed once the unsent reports are handled (q).
package a8;

import java.io.File;
import java.io.FilenameFilter;
import java.util.concurrent.Executor;

import b6.j_2;

import e8.b_2;

import v4.i2_2;

public final class m_2 {
    /** The marker files of the app's exceptions. */
    public static final FilenameFilter r = (dir, name) -> name.startsWith(".ae");

    public final i2_2 b = new i2_2();
    public final Worker e;
    public final b_2 g;
    public final Coordinator m;
    public final j_2 q = new j_2();

    public m_2(Executor executor, File filesDir) {
        this.e = new Worker(executor);
        this.g = new b_2(filesDir);
        this.m = new Coordinator(new e8.a_2(g));
    }

    /** Closes the sessions before the one given; with no service here, there is none to close. */
    public static void a(m_2 controller, String sessionId, Boolean synchronous) {
    }

    public static final class Worker {
        public final Executor k;

        public Worker(Executor k) {
            this.k = k;
        }
    }

    public static final class Coordinator {
        public final e8.a_2 l;

        public Coordinator(e8.a_2 l) {
            this.l = l;
        }
    }
}
