package flow;

import functions.Function3;

import runtime.TypeChecks;

public abstract class FlowDispatchers {
    /**
     * Set once, in the static block, to EmitFunction.INSTANCE after its three-argument arity is
     * checked.
     */
    public static final Function3 defaultDispatcher;

    static {
        EmitFunction function = EmitFunction.INSTANCE;
        // Verifies the function takes three arguments before it is stored as one.
        TypeChecks.checkFunctionArity(3, function);
        defaultDispatcher = function;
    }
}
