// Stand-in for Play's TaskCompletionSource: completes its task.
package tasks;

import core.Task;

public final class TaskSource {
    public final Task task = new Task(0);

    public void setResult(Object result) {
        synchronized (task.lock) {
            if (task.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            task.complete = true;
            task.result = result;
        }
        task.flushIfComplete();
    }
}
