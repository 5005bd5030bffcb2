// Stand-in for WorkManager's insides (WorkTimer's thread factory), not public in the served library.
package threading;

import app.work.foreground.TimeoutScheduler;

import java.util.concurrent.ThreadFactory;

/**
 * Names the timer threads of a TimeoutScheduler and counts them.
 */
public final class TimeoutThreadFactory implements ThreadFactory {
    public final TimeoutScheduler timer;
    public int threadsCreated = 0;

    public TimeoutThreadFactory(TimeoutScheduler timer) {
        this.timer = timer;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName("WorkManager-WorkTimer-thread-" + this.threadsCreated);
        this.threadsCreated++;
        return thread;
    }
}
