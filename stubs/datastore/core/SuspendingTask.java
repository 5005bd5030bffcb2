// Stand-in for DataStore's insides (a suspending step), not public in the served datastore-core.
package datastore.core;

import kotlin.coroutines.Continuation;

/**
 * A suspending step that SuspendContinuation resumes.
 */
public interface SuspendingTask {
    Object execute(Object input, Continuation continuation);
}
