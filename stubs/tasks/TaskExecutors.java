// Stand-in for Play's TaskExecutors: MAIN_THREAD, under the name that the code calls it by.
package tasks;

import consent.TaskExecutor;

public final class TaskExecutors {
    public static final TaskExecutor DEFAULT = new TaskExecutor();
}
