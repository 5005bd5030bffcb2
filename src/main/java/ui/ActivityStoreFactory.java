package ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A zero-argument supplier tied to one activity. $version picks which of the activity's calls it
 * makes.
 */
public final class ActivityStoreFactory extends Lambda implements Function0 {
    public final int $version;
    public final ComponentActivity $this_activityViewModels;

    public ActivityStoreFactory(ComponentActivity activity, int i) {
        super(0);
        this.$version = i;
        this.$this_activityViewModels = activity;
    }

    @Override
    public final Object invoke() {
        ComponentActivity activity = this.$this_activityViewModels;
        int version = this.$version;
        // Versions 0 and 2 return the activity's view-model store. Version 1 and any other value return
        // its default view-model factory.
        // The inner switches make the same call on every branch, so only the outer case matters.
        switch (version) {
            case 0: {
                ViewModelStore store;
                switch (version) {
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
                switch (version) {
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
                switch (version) {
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
                switch (version) {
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
