// Stand-in for Play's insides: a task listener and the executor that it runs on.
package tasks;

import core.Task;

import java.util.concurrent.Executor;

public final class QueuedListener {
    public final Executor executor;
    public final CompletionListener listener;

    public QueuedListener(Executor executor, CompletionListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void dispatch(Task task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
