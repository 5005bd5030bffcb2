// Stand-in for Play services' tasks, which are not served here: a task that a next step can follow.
// Its next step, sending the cached crash reports, has no Crashlytics service to send to here, so
// the task that g returns is complete at once with no result.
package b6;

import java.util.concurrent.Executor;

import x4.w_2;

public final class i_2 extends q_2 {
    public q_2 g(Executor executor, w_2 continuation) {
        return q5.a_2.E(null);
    }
}
