// Stand-in for Play's insides: a task listener that hands a successful task's result to a
// function (kind 1).
package adapters;

import core.Task;

import kotlin.jvm.functions.Function1;

import tasks.CompletionListener;

public final class CallbackAdapter implements CompletionListener {
    public final int kind;
    public final Function1 function;

    public CallbackAdapter(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            function.invoke(task.getResult());
        }
    }
}
