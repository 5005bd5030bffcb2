package ui;

import android.content.Context;

import extras.ViewModelExtras;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import preferences.PreferenceDataStoreDelegate;

import util.Checks;

/**
 * Versions 0 and 1 resolve view-model extras. Any other version builds the file for a preferences
 * data store from the delegate's name.
 */
public final class LazyStoreProvider extends Lambda implements Function0 {
    public final Object $context;
    public final int $version;
    public final Object $ownerProducer;

    /**
     * Uses the producer's result when the producer exists and returns non-null. Otherwise it falls
     * back to no extras, as the served activity gives no default ones. Both cases behave identically.
     */
    public final ViewModelExtras resolve() {
        switch (this.$version) {
            case 0: {
                Function0 producer = (Function0) this.$context;
                ViewModelExtras extras = producer == null ? null : (ViewModelExtras) producer.invoke();
                return extras == null ? ViewModelExtras.EMPTY : extras;
            }
            default: {
                Function0 producer = (Function0) this.$context;
                ViewModelExtras extras = producer == null ? null : (ViewModelExtras) producer.invoke();
                return extras == null ? ViewModelExtras.EMPTY : extras;
            }
        }
    }

    @Override
    public final Object invoke() {
        switch (this.$version) {
            case 0:
                return resolve();
            case 1:
                return resolve();
            default: {
                Context context = (Context) this.$context;
                Checks.checkNotNullExpressionValue(context, "applicationContext");
                String name = ((PreferenceDataStoreDelegate) this.$ownerProducer).name;
                Checks.checkNotNullParameter(name, "name");
                // The name is joined with the .preferences_pb suffix and then with datastore/ by
                // Checks.concat. The file is placed under the application context's files
                // directory, whichever context was passed in.
                String fileName = Checks.concat(".preferences_pb", name);
                Checks.checkNotNullParameter(fileName, "fileName");
                return new File(context.getApplicationContext().getFilesDir(), Checks.concat(fileName, "datastore/"));
            }
        }
    }

    public LazyStoreProvider(Context context, int i, Object obj) {
        super(0);
        this.$version = i;
        this.$context = context;
        this.$ownerProducer = obj;
    }
}
