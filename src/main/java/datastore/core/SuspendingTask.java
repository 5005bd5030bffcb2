package datastore.core;

import kotlin.coroutines.Continuation;

/**
 * A suspending step that SuspendContinuation resumes.
 */
public interface SuspendingTask {
    Object execute(Object input, Continuation continuation);
}
