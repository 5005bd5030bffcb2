/*
 * Returns either the activity's view-model store or its default view-model factory each time it is
 * invoked. It asks the activity anew on every call rather than keeping the first result.
 */
package ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A zero-argument supplier tied to one activity. kind picks which of the activity's calls it
 * makes.
 */
public final class ActivityStoreFactory extends Lambda implements Function0 {
    public final int kind;
    /**
     * The activity is held strongly for as long as this supplier lives.
     */
    public final ComponentActivity activity;

    public ActivityStoreFactory(ComponentActivity activity, int kind) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ComponentActivity activity = this.activity;
        int kind = this.kind;
        // Kinds 0 and 2 return the activity's view-model store. Kind 1 and any other value return
        // its default view-model factory.
        // The inner switches make the same call on every branch, so only the outer case matters.
        switch (kind) {
            case 0: {
                ViewModelStore store;
                // kind is 0 on this path, so the case 0 branch runs.
                switch (kind) {
                    case 0:
                        store = activity.getViewModelStore();
                        break;
                    default:
                        store = activity.getViewModelStore();
                        break;
                }
                return store;
            }
            case 1: {
                ViewModelProvider.Factory factory;
                // kind is 1 on this path, so the case 1 branch runs.
                switch (kind) {
                    case 1:
                        factory = activity.getDefaultViewModelProviderFactory();
                        break;
                    default:
                        factory = activity.getDefaultViewModelProviderFactory();
                        break;
                }
                return factory;
            }
            case 2: {
                ViewModelStore store;
                // kind is 2 on this path, so the default branch runs, making the same call as case
                // 0.
                switch (kind) {
                    case 0:
                        store = activity.getViewModelStore();
                        break;
                    default:
                        store = activity.getViewModelStore();
                        break;
                }
                return store;
            }
            default: {
                ViewModelProvider.Factory factory;
                // kind is none of 0, 1 or 2 on this path, so the default branch runs.
                switch (kind) {
                    case 1:
                        factory = activity.getDefaultViewModelProviderFactory();
                        break;
                    default:
                        factory = activity.getDefaultViewModelProviderFactory();
                        break;
                }
                return factory;
            }
        }
    }
}
