// Stand-in for Play's OnCompleteListener.
package tasks;

import core.Task;

public interface CompletionListener {
    void onComplete(Task task);
}
