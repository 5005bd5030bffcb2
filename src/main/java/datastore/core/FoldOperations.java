package datastore.core;

import basics.UnitValue;

import coroutinecontext.ContextElement;
import coroutinecontext.EmptyContext;
import coroutinecontext.ExecutionContext;
import coroutinecontext.Interceptor;
import coroutinecontext.JoinedContext;

import functions.Combiner;

import java.util.concurrent.CancellationException;

import jobs.CompletableResult;
import jobs.ExceptionalCompletion;
import jobs.JobCore;
import jobs.ThreadElement;

import keys.ContextKey;

import lambdas.LambdaBase;

import util.Checks;

import threads.ThreadSnapshot;
import threads.ThreadValueElement;

/**
 * Shared two-argument folds over context elements, selected by tag. Only the constants below are
 * created here.
 */
public final class FoldOperations extends LambdaBase implements Combiner {
    public static final FoldOperations CANCEL_HANDLER = new FoldOperations(0);
    public static final FoldOperations JOIN_TO_STRING = new FoldOperations(1);
    public static final FoldOperations CONTEXT_FOLD = new FoldOperations(2);
    public static final FoldOperations CONTEXT_FOLD_ALT = new FoldOperations(3);
    public static final FoldOperations BOOLEAN_FOLD = new FoldOperations(4);
    public static final FoldOperations INT_INCREMENT = new FoldOperations(5);
    public static final FoldOperations COUNT_FOLD = new FoldOperations(6);
    public static final FoldOperations FIRST_ACTIVE = new FoldOperations(7);
    public static final FoldOperations DEFAULT_FOLD = new FoldOperations(8);
    public final int tag;

    public FoldOperations(int i) {
        super(2);
        this.tag = i;
    }

    /**
     * Tags 2 and 3 drop any element with the same key from the accumulator before adding the new
     * one. Any interceptor is moved to the outermost position. Other tags defer to plus.
     */
    public final ExecutionContext combineContext(ContextElement element, ExecutionContext acc) {
        switch (this.tag) {
            case 2:
                ExecutionContext result;
                Checks.checkParameterNotNull(acc, "acc");
                Checks.checkParameterNotNull(element, "element");
                ExecutionContext remaining = acc.minusKey(element.getKey());
                EmptyContext empty = EmptyContext.INSTANCE;
                // When nothing else remains, the element alone is the context.
                if (remaining != empty) {
                    ContextKey key = ContextKey.INTERCEPTOR;
                    Interceptor interceptor = (Interceptor) remaining.get(key);
                    if (interceptor == null) {
                        return new JoinedContext(element, remaining);
                    }
                    // Keep the interceptor as the outermost element
                    ExecutionContext rest = remaining.minusKey(key);
                    if (rest == empty) {
                        return new JoinedContext(interceptor, element);
                    }
                    result = new JoinedContext(interceptor, new JoinedContext(element, rest));
                } else {
                    result = element;
                }
                return result;
            default:
                return acc.plus(element);
        }
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.tag) {
            case 0:
                StoreMessage message = (StoreMessage) first;
                Throwable error = (Throwable) second;
                Checks.checkParameterNotNull(message, "msg");
                // Only update messages carry an acknowledgement to complete. Other messages are
                // ignored.
                if (message instanceof UpdateMessage) {
                    UpdateMessage update = (UpdateMessage) message;
                    if (error == null) {
                        error = new CancellationException("DataStore scope was cancelled before updateData could complete");
                    }
                    JobCore job = (CompletableResult) update.ack;
                    job.getClass();
                    ExceptionalCompletion completion = new ExceptionalCompletion(error, false);
                    Object state;
                    // Only COMPLETING_RETRY repeats the attempt. Any other outcome ends the loop.
                    do {
                        state = job.tryMakeCompleting(job.getState(), completion);
                    } while (state != Checks.COMPLETING_ALREADY && state != Checks.COMPLETING_WAITING && state == Checks.COMPLETING_RETRY);
                }
                return UnitValue.INSTANCE;
            case 1:
                String str = (String) first;
                ContextElement element = (ContextElement) second;
                Checks.checkParameterNotNull(str, "acc");
                Checks.checkParameterNotNull(element, "element");
                // No separator goes before the first element. Folding A then B gives "A, B".
                if (str.length() != 0) {
                    return str + ", " + element;
                }
                return element.toString();
            case 2:
                return combineContext((ContextElement) second, (ExecutionContext) first);
            case 3:
                return combineContext((ContextElement) second, (ExecutionContext) first);
            case 4:
                // The accumulator is returned unchanged and the element is ignored.
                boolean booleanValue = ((Boolean) first).booleanValue();
                return Boolean.valueOf(booleanValue);
            case 5:
                int intValue = ((Number) first).intValue();
                // Counts elements. An accumulator of 3 becomes 4.
                return Integer.valueOf(intValue + 1);
            case 6:
                ContextElement next = (ContextElement) second;
                if (!(next instanceof ThreadElement)) {
                    return first;
                }
                // Starting from 0, the first ThreadElement itself is returned. The next one sees a
                // non-Integer and counts it as 1, giving 2. A single ThreadElement therefore comes
                // back as the element, and several come back as their count.
                Integer num = first instanceof Integer ? (Integer) first : null;
                int count = num != null ? num.intValue() : 1;
                if (count == 0) {
                    return next;
                }
                return Integer.valueOf(count + 1);
            case 7:
                ThreadElement current = (ThreadElement) first;
                ContextElement item = (ContextElement) second;
                // The first ThreadElement met is kept. Later ones are ignored.
                return current == null ? item instanceof ThreadElement ? (ThreadElement) item : null : current;
            default:
                ThreadSnapshot snapshot = (ThreadSnapshot) first;
                ContextElement entry = (ContextElement) second;
                if (entry instanceof ThreadElement) {
                    ThreadElement threadElement = (ThreadElement) entry;
                    ThreadValueElement valueElement = (ThreadValueElement) threadElement;
                    // The value returned on entry is stored next to its element at the same index.
                    // The arrays need room for every ThreadElement folded in, or this write throws
                    // ArrayIndexOutOfBoundsException.
                    Object value = valueElement.updateThreadContext(snapshot.context);
                    int index = snapshot.index;
                    snapshot.values[index] = value;
                    snapshot.index = index + 1;
                    snapshot.elements[index] = valueElement;
                }
                return snapshot;
        }
    }
}
