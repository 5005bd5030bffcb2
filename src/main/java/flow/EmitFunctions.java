/*
 * Exposes EmitFunction.INSTANCE as a plain Function3 in a static field, so Java callers get it
 * typed by its arity.
 */
package flow;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.TypeIntrinsics;

public abstract class EmitFunctions {
    /**
     * Set once, in the static block, to EmitFunction.INSTANCE after its three-argument arity is
     * checked.
     */
    public static final Function3 emitFun;

    static {
        EmitFunction function = EmitFunction.INSTANCE;
        // Verifies the function takes three arguments before it is stored as one.
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, 3);
        emitFun = function;
    }
}
