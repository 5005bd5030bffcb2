/*
 * Adapts a Kotlin one-argument function to a LiveData Observer: onChanged passes each value, null
 * included, straight to the stored callback. As a FunctionAdapter it exposes that callback as its
 * function delegate, which equals compares against. The observer's identity therefore follows the
 * function it wraps rather than the wrapper object.
 */
package ui;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observer that hands each value to callback. Every kind behaves the same in onChanged, equals
 * and hashCode.
 */
public final class TypedObserver implements Observer, FunctionAdapter {
    /**
     * Both equals and hashCode depend on this field, so wrappers of equal callbacks match and hash
     * alike. For example, new TypedObserver(0, f) equals new TypedObserver(5, f).
     */
    public final Function1 callback;
    /**
     * Kind 0, which HashiFragment uses, has no case in the constructor and takes its default
     * branch.
     */
    public final int kind;

    /**
     * All versions store the same callback. kind only selects a branch, and every branch is
     * identical.
     */
    public TypedObserver(int kind, Function1 callback) {
        this.kind = kind;
        // Every branch assigns the same field, so the result is identical for all kinds.
        switch (kind) {
            case 1:
                this.callback = callback;
                return;
            case 2:
                this.callback = callback;
                return;
            case 3:
                this.callback = callback;
                return;
            case 4:
                this.callback = callback;
                return;
            case 5:
                this.callback = callback;
                return;
            case 6:
                this.callback = callback;
                return;
            case 7:
                this.callback = callback;
                return;
            case 8:
                this.callback = callback;
                return;
            default:
                this.callback = callback;
                return;
        }
    }

    @Override
    public final Function getFunctionDelegate() {
        // Returned as is, so equals on another TypedObserver sees that observer's callback.
        return this.callback;
    }

    @Override
    public final void onChanged(Object value) {
        // kind does not change behavior here: every branch invokes the callback once.
        switch (this.kind) {
            case 0:
                // The value is passed unchanged, with no null check or cast.
                this.callback.invoke(value);
                return;
            case 1:
                this.callback.invoke(value);
                return;
            case 2:
                this.callback.invoke(value);
                return;
            case 3:
                this.callback.invoke(value);
                return;
            case 4:
                this.callback.invoke(value);
                return;
            case 5:
                this.callback.invoke(value);
                return;
            case 6:
                this.callback.invoke(value);
                return;
            case 7:
                this.callback.invoke(value);
                return;
            default:
                this.callback.invoke(value);
                return;
        }
    }

    /**
     * Equal to any observer whose function delegate equals callback, whatever their kind.
     */
    @Override
    public final boolean equals(Object other) {
        switch (this.kind) {
            case 0:
                // other must be both an Observer and a FunctionAdapter, so a plain Observer lambda
                // is never equal, even if it forwards to the same function. The comparison uses
                // the callback's own equals.
                return other instanceof Observer && other instanceof FunctionAdapter ? Intrinsics.areEqual(this.callback, ((FunctionAdapter) other).getFunctionDelegate()) : false;
            case 1:
                return other instanceof Observer && other instanceof FunctionAdapter ? Intrinsics.areEqual(this.callback, ((FunctionAdapter) other).getFunctionDelegate()) : false;
            case 2:
                return other instanceof Observer && other instanceof FunctionAdapter ? Intrinsics.areEqual(this.callback, ((FunctionAdapter) other).getFunctionDelegate()) : false;
            case 3:
                return other instanceof Observer && other instanceof FunctionAdapter ? Intrinsics.areEqual(this.callback, ((FunctionAdapter) other).getFunctionDelegate()) : false;
            case 4:
                return other instanceof Observer && other instanceof FunctionAdapter ? Intrinsics.areEqual(this.callback, ((FunctionAdapter) other).getFunctionDelegate()) : false;
            case 5:
                return other instanceof Observer && other instanceof FunctionAdapter ? Intrinsics.areEqual(this.callback, ((FunctionAdapter) other).getFunctionDelegate()) : false;
            case 6:
                return other instanceof Observer && other instanceof FunctionAdapter ? Intrinsics.areEqual(this.callback, ((FunctionAdapter) other).getFunctionDelegate()) : false;
            case 7:
                return other instanceof Observer && other instanceof FunctionAdapter ? Intrinsics.areEqual(this.callback, ((FunctionAdapter) other).getFunctionDelegate()) : false;
            default:
                return other instanceof Observer && other instanceof FunctionAdapter ? Intrinsics.areEqual(this.callback, ((FunctionAdapter) other).getFunctionDelegate()) : false;
        }
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                // Agrees with equals for pairs of TypedObservers: equal callbacks give the same
                // hash, whichever kinds the two use.
                return this.callback.hashCode();
            case 1:
                return this.callback.hashCode();
            case 2:
                return this.callback.hashCode();
            case 3:
                return this.callback.hashCode();
            case 4:
                return this.callback.hashCode();
            case 5:
                return this.callback.hashCode();
            case 6:
                return this.callback.hashCode();
            case 7:
                return this.callback.hashCode();
            default:
                return this.callback.hashCode();
        }
    }
}
