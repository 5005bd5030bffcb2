// Stand-in for DataStore preferences' insides (the update transform that freezes the result), not served.
package datastore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Runs a caller's update transform, then freezes the preferences it returns, so they cannot be
 * changed once handed back to the store.
 */
public final class UpdateTransform extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function2 transform;
    public Object value;
    public int label;

    public UpdateTransform(Function2 transform, Continuation continuation) {
        super(2, continuation);
        this.transform = transform;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        UpdateTransform updateTransform = new UpdateTransform(this.transform, continuation);
        updateTransform.value = obj;
        return updateTransform;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((UpdateTransform) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                result = this.transform.invoke(this.value, this);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        ((MutablePreferences) result).frozen.set(true);
        return result;
    }
}
