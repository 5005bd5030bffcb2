package app.db;

import java.util.concurrent.Callable;

import q1.b0_2;

public final class ProgressUpdateTask implements Callable {
    public final PuzzleDao dao;
    public final boolean enabled;
    public final int numStarted;
    public final int numFinished;

    public ProgressUpdateTask(PuzzleDao dao, boolean enabled, int numStarted, int numFinished) {
        this.dao = dao;
        this.enabled = enabled;
        this.numStarted = numStarted;
        this.numFinished = numFinished;
    }

    /**
     * Binds enabled as 1 or 0, then the started and finished counts, to parameters 1 to 3. These
     * bindings must happen before the run. q() runs only if r() succeeds, while f() and s() run in
     * finally on every path.
     */
    @Override
    public final Object call() {
        PuzzleDao dao = this.dao;
        j.d_2 updateProgressQuery = (j.d_2) dao.updateProgressStatement;
        u1.i_2 progress = updateProgressQuery.c();
        progress.m(1, (long) (this.enabled ? 1 : 0));
        progress.m(2, this.numStarted);
        progress.m(3, this.numFinished);
        ((b0_2) dao.db).c();
        try {
            progress.r();
            ((b0_2) dao.db).q();
        } finally {
            ((b0_2) dao.db).f();
            updateProgressQuery.s(progress);
        }
        return a9.i_2.a;
    }
}
