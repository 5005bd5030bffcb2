// Stand-in for Play's insides: the listeners that wait for a task; each runs once.
package taskqueue;

import core.Task;

import java.util.ArrayDeque;

import tasks.QueuedListener;

public final class ListenerQueue {
    private final ArrayDeque<QueuedListener> queue = new ArrayDeque<>();

    public synchronized void add(QueuedListener listener) {
        queue.add(listener);
    }

    public void flush(Task task) {
        while (true) {
            QueuedListener listener;
            synchronized (this) {
                listener = queue.poll();
            }
            if (listener == null) {
                return;
            }
            listener.dispatch(task);
        }
    }
}
