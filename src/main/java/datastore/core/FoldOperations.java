/*
 * Bundles nine two-argument folding callbacks in one class, picked by tag through the shared
 * constants, and invoke dispatches on that tag. Most are folds over coroutine context elements:
 * joining them into text, merging contexts, counting or finding thread context elements, and
 * applying those elements into a ThreadSnapshot. Tag 0 instead fails a pending update's
 * acknowledgement when the store scope ends.
 */
package datastore.core;

import coroutines.CombinedContext;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.ThreadContextElement;

import kotlin.jvm.internal.Intrinsics;

import threads.ThreadSnapshot;

public final class FoldOperations extends Lambda implements Function2 {
    public static final FoldOperations CANCEL_HANDLER = new FoldOperations(0);
    public static final FoldOperations JOIN_TO_STRING = new FoldOperations(1);
    public static final FoldOperations CONTEXT_FOLD = new FoldOperations(2);
    public static final FoldOperations CONTEXT_FOLD_ALT = new FoldOperations(3);
    public static final FoldOperations BOOLEAN_FOLD = new FoldOperations(4);
    public static final FoldOperations INT_INCREMENT = new FoldOperations(5);
    public static final FoldOperations COUNT_THREAD_ELEMENTS = new FoldOperations(6);
    public static final FoldOperations FIRST_THREAD_ELEMENT = new FoldOperations(7);
    public static final FoldOperations UPDATE_THREAD_STATE = new FoldOperations(8);
    public final int tag;

    public FoldOperations(int tag) {
        super(2);
        this.tag = tag;
    }

    /**
     * Merges element into acc for tags 2 and 3 as called from invoke. Tag 2 drops any entry with
     * the element's key first, while tag 3 falls to the default and simply uses plus.
     */
    public final CoroutineContext combineContext(Element element, CoroutineContext acc) {
        switch (this.tag) {
            case 2:
                CoroutineContext result;
                Intrinsics.checkNotNullParameter(acc, "acc");
                Intrinsics.checkNotNullParameter(element, "element");
                CoroutineContext remaining = acc.minusKey(element.getKey());
                EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
                // If removing the key empties acc, the result is just the element; otherwise
                // placement depends on whether an interceptor remains.
                if (remaining != empty) {
                    Key key = ContinuationInterceptor.Key;
                    ContinuationInterceptor interceptor = (ContinuationInterceptor) remaining.get(key);
                    if (interceptor == null) {
                        return new CombinedContext(element, remaining);
                    }
                    // Keep the interceptor as the outermost element
                    CoroutineContext rest = remaining.minusKey(key);
                    if (rest == empty) {
                        return new CombinedContext(interceptor, element);
                    }
                    result = new CombinedContext(interceptor, new CombinedContext(element, rest));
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
                Intrinsics.checkNotNullParameter(message, "msg");
                // Only UpdateMessage carries an acknowledgement to fail; every other message kind
                // is ignored and Unit is returned.
                if (message instanceof UpdateMessage) {
                    UpdateMessage update = (UpdateMessage) message;
                    if (error == null) {
                        error = new CancellationException("DataStore scope was cancelled before updateData could complete");
                    }
                    // The acknowledgement completes exceptionally; one already complete is left as
                    // it is.
                    update.ack.completeExceptionally(error);
                }
                return Unit.INSTANCE;
            case 1:
                String acc = (String) first;
                Element element = (Element) second;
                Intrinsics.checkNotNullParameter(acc, "acc");
                Intrinsics.checkNotNullParameter(element, "element");
                // Folding from an empty string, the first element gives "A" and the next gives "A,
                // B", so no leading separator appears.
                if (acc.length() != 0) {
                    return acc + ", " + element;
                }
                return element.toString();
            case 2:
                return combineContext((Element) second, (CoroutineContext) first);
            case 3:
                return combineContext((Element) second, (CoroutineContext) first);
            case 4:
                // Ignores the element and returns the accumulated Boolean unchanged.
                boolean booleanValue = ((Boolean) first).booleanValue();
                return Boolean.valueOf(booleanValue);
            case 5:
                // Counts elements: each call adds one regardless of the element, so folding three
                // elements from 0 gives 3.
                int intValue = ((Number) first).intValue();
                return Integer.valueOf(intValue + 1);
            case 6:
                Element next = (Element) second;
                // Elements other than ThreadContextElement leave the accumulator untouched.
                if (!(next instanceof ThreadContextElement)) {
                    return first;
                }
                // A non-Integer accumulator, such as an element returned earlier, counts as 1.
                // From 0, the first thread element is returned itself, the second turns it into 2
                // and a third into 3.
                Integer num = first instanceof Integer ? (Integer) first : null;
                int count = num != null ? num.intValue() : 1;
                if (count == 0) {
                    return next;
                }
                return Integer.valueOf(count + 1);
            case 7:
                ThreadContextElement current = (ThreadContextElement) first;
                Element item = (Element) second;
                // Keeps the first ThreadContextElement found; once current is set, later elements
                // are ignored.
                return current == null ? item instanceof ThreadContextElement ? (ThreadContextElement) item : null : current;
            default:
                ThreadSnapshot snapshot = (ThreadSnapshot) first;
                Element entry = (Element) second;
                // Each thread element is applied to snapshot.context, and its returned value is
                // stored at the same index as the element, so values and elements stay paired. The
                // arrays must have a slot for every thread element folded in.
                if (entry instanceof ThreadContextElement) {
                    ThreadContextElement threadElement = (ThreadContextElement) entry;
                    Object value = threadElement.updateThreadContext(snapshot.context);
                    int index = snapshot.index;
                    snapshot.values[index] = value;
                    snapshot.index = index + 1;
                    snapshot.elements[index] = threadElement;
                }
                return snapshot;
        }
    }
}
