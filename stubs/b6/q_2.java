// Stand-in for Play services' tasks, which are not served here: a task and its result once
// complete.
package b6;

public class q_2 {
    public boolean complete;
    public Object result;
}
