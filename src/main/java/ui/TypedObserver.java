package ui;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

import util.Checks;

/**
 * Observer that hands each value to callback. Every $version behaves the same in onChanged, equals
 * and hashCode.
 */
public final class TypedObserver implements Observer, FunctionAdapter {
    public final Function1 callback;
    public final int $version;

    /**
     * All versions store the same callback. $version only selects a branch, and every branch is
     * identical.
     */
    public TypedObserver(int i, Function1 function1) {
        this.$version = i;
        switch (i) {
            case 1:
                this.callback = function1;
                return;
            case 2:
                this.callback = function1;
                return;
            case 3:
                this.callback = function1;
                return;
            case 4:
                this.callback = function1;
                return;
            case 5:
                this.callback = function1;
                return;
            case 6:
                this.callback = function1;
                return;
            case 7:
                this.callback = function1;
                return;
            case 8:
                this.callback = function1;
                return;
            default:
                this.callback = function1;
                return;
        }
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.callback;
    }

    /**
     * Forwards the value unchanged, without checking it for null or filtering it.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.$version) {
            case 0:
                this.callback.invoke(obj);
                return;
            case 1:
                this.callback.invoke(obj);
                return;
            case 2:
                this.callback.invoke(obj);
                return;
            case 3:
                this.callback.invoke(obj);
                return;
            case 4:
                this.callback.invoke(obj);
                return;
            case 5:
                this.callback.invoke(obj);
                return;
            case 6:
                this.callback.invoke(obj);
                return;
            case 7:
                this.callback.invoke(obj);
                return;
            default:
                this.callback.invoke(obj);
                return;
        }
    }

    /**
     * Equal to any observer whose function delegate equals callback, whatever their $version.
     */
    @Override
    public final boolean equals(Object obj) {
        Function1 function1 = this.callback;
        boolean z = false;
        switch (this.$version) {
            case 0:
                return obj instanceof Observer && obj instanceof FunctionAdapter ? Checks.areEqual(function1, ((FunctionAdapter) obj).getFunctionDelegate()) : z;
            case 1:
                return obj instanceof Observer && obj instanceof FunctionAdapter ? Checks.areEqual(function1, ((FunctionAdapter) obj).getFunctionDelegate()) : z;
            case 2:
                return obj instanceof Observer && obj instanceof FunctionAdapter ? Checks.areEqual(function1, ((FunctionAdapter) obj).getFunctionDelegate()) : z;
            case 3:
                return obj instanceof Observer && obj instanceof FunctionAdapter ? Checks.areEqual(function1, ((FunctionAdapter) obj).getFunctionDelegate()) : z;
            case 4:
                return obj instanceof Observer && obj instanceof FunctionAdapter ? Checks.areEqual(function1, ((FunctionAdapter) obj).getFunctionDelegate()) : z;
            case 5:
                return obj instanceof Observer && obj instanceof FunctionAdapter ? Checks.areEqual(function1, ((FunctionAdapter) obj).getFunctionDelegate()) : z;
            case 6:
                return obj instanceof Observer && obj instanceof FunctionAdapter ? Checks.areEqual(function1, ((FunctionAdapter) obj).getFunctionDelegate()) : z;
            case 7:
                return obj instanceof Observer && obj instanceof FunctionAdapter ? Checks.areEqual(function1, ((FunctionAdapter) obj).getFunctionDelegate()) : z;
            default:
                return obj instanceof Observer && obj instanceof FunctionAdapter ? Checks.areEqual(function1, ((FunctionAdapter) obj).getFunctionDelegate()) : z;
        }
    }

    /**
     * Uses only callback, matching equals. A null callback makes this throw.
     */
    @Override
    public final int hashCode() {
        switch (this.$version) {
            case 0:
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
