package ui;

import androidx.activity.m_2;
import androidx.lifecycle.b1_2;
import androidx.lifecycle.z0_2;

import functions.Function0;

import jvmsupport.Lambda;

/**
 * A zero-argument supplier tied to one activity. $version picks which of the activity's calls it
 * makes.
 */
public final class ActivityStoreFactory extends Lambda implements Function0 {
    public final int $version;
    public final m_2 $this_activityViewModels;

    public ActivityStoreFactory(m_2 activity, int i) {
        this.$version = i;
        this.$this_activityViewModels = activity;
        super(0);
    }

    @Override
    public final Object invoke() {
        m_2 activity = this.$this_activityViewModels;
        int version = this.$version;
        // Versions 0 and 2 return activity.k(). Version 1 and any other value return activity.e().
        // The inner switches make the same call on every branch, so only the outer case matters.
        switch (version) {
            case 0: {
                z0_2 store;
                switch (version) {
                    case 0:
                        store = activity.k();
                        break;
                    default:
                        store = activity.k();
                        break;
                }
                return store;
            }
            case 1: {
                b1_2 factory;
                switch (version) {
                    case 1:
                        factory = activity.e();
                        break;
                    default:
                        factory = activity.e();
                        break;
                }
                return factory;
            }
            case 2: {
                z0_2 store;
                switch (version) {
                    case 0:
                        store = activity.k();
                        break;
                    default:
                        store = activity.k();
                        break;
                }
                return store;
            }
            default: {
                b1_2 factory;
                switch (version) {
                    case 1:
                        factory = activity.e();
                        break;
                    default:
                        factory = activity.e();
                        break;
                }
                return factory;
            }
        }
    }
}
