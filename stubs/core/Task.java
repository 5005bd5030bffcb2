// Stand-in for Play's Task: a result that completes once and then runs its queued listeners.
package core;

import taskqueue.ListenerQueue;

import tasks.CompletionListener;
import tasks.QueuedListener;
import tasks.TaskExecutors;

public final class Task {
    public final int kind;
    public final Object lock = new Object();
    public final Object listeners = new ListenerQueue();
    public boolean complete;
    public Object result;
    public Exception exception;

    public Task(int kind) {
        this.kind = kind;
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public Object getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            // This returns the result even when exception is set; Play's getResult throws a
            // RuntimeExecutionException for a failed task.
            return result;
        }
    }

    public Task addOnCompleteListener(CompletionListener listener) {
        ((ListenerQueue) listeners).add(new QueuedListener(TaskExecutors.DEFAULT, listener));
        flushIfComplete();
        return this;
    }

    public void flushIfComplete() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        ((ListenerQueue) listeners).flush(this);
    }
}
