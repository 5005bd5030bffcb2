package ui;

import androidx.lifecycle.e0_2;

import functions.Function1;

import jvmsupport.FunctionAdapter;

import util.Checks;

/**
 * Observer that hands each value to callback. Every $version behaves the same in a, equals and
 * hashCode.
 */
public final class TypedObserver implements e0_2, FunctionAdapter {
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

    /**
     * Forwards the value unchanged, without checking it for null or filtering it.
     */
    @Override
    public final void a(Object obj) {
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
     * Two observers are equal when their callbacks are equal, whatever their $version.
     */
    @Override
    public final boolean equals(Object obj) {
        Function1 function1 = this.callback;
        boolean z = false;
        switch (this.$version) {
            case 0:
                return obj instanceof e0_2 && obj instanceof FunctionAdapter ? Checks.areEqual(function1, ((TypedObserver) (FunctionAdapter) obj).callback) : z;
            case 1:
                return obj instanceof e0_2 && obj instanceof FunctionAdapter ? Checks.areEqual(function1, ((TypedObserver) (FunctionAdapter) obj).callback) : z;
            case 2:
                return obj instanceof e0_2 && obj instanceof FunctionAdapter ? Checks.areEqual(function1, ((TypedObserver) (FunctionAdapter) obj).callback) : z;
            case 3:
                return obj instanceof e0_2 && obj instanceof FunctionAdapter ? Checks.areEqual(function1, ((TypedObserver) (FunctionAdapter) obj).callback) : z;
            case 4:
                return obj instanceof e0_2 && obj instanceof FunctionAdapter ? Checks.areEqual(function1, ((TypedObserver) (FunctionAdapter) obj).callback) : z;
            case 5:
                return obj instanceof e0_2 && obj instanceof FunctionAdapter ? Checks.areEqual(function1, ((TypedObserver) (FunctionAdapter) obj).callback) : z;
            case 6:
                return obj instanceof e0_2 && obj instanceof FunctionAdapter ? Checks.areEqual(function1, ((TypedObserver) (FunctionAdapter) obj).callback) : z;
            case 7:
                return obj instanceof e0_2 && obj instanceof FunctionAdapter ? Checks.areEqual(function1, ((TypedObserver) (FunctionAdapter) obj).callback) : z;
            default:
                return obj instanceof e0_2 && obj instanceof FunctionAdapter ? Checks.areEqual(function1, ((TypedObserver) (FunctionAdapter) obj).callback) : z;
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
