// Stand-in for Play services' tasks, which are not served here: Tasks; E makes a task complete with
// its result.
package q5;

import b6.q_2;

public final class a_2 {
    public static q_2 E(Object result) {
        q_2 task = new q_2();
        task.complete = true;
        task.result = result;
        return task;
    }
}
