// Stand-in for Play services' tasks, which are not served here: the source that completes its task;
// c sets the result unless the task is already complete.
package b6;

public final class j_2 {
    public final q_2 task = new q_2();

    public boolean c(Object result) {
        if (task.complete) {
            return false;
        }
        task.complete = true;
        task.result = result;
        return true;
    }
}
