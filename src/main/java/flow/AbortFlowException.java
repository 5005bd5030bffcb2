package flow;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Thrown only to stop a flow early; the stack trace is left empty because it is never needed.
 */
public final class AbortFlowException extends CancellationException {
    /**
     * Records the collector that threw it. It is transient, so serializing the exception drops it.
     */
    public final transient FlowCollector collector;

    public AbortFlowException(FlowCollector collector) {
        super("Flow was aborted, no more elements needed");
        this.collector = collector;
    }

    // Used only to stop collection, so no stack trace is recorded.
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
