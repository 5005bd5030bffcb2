package ui;

import android.content.Context;

import androidx.activity.m_2;

import extras.ViewModelExtras;

import functions.Function0;

import java.io.File;

import jvmsupport.Lambda;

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
     * back to the owner's a(). Both cases behave identically.
     */
    public final ViewModelExtras resolve() {
        switch (this.$version) {
            case 0: {
                Function0 producer = (Function0) this.$context;
                ViewModelExtras extras = producer == null ? null : (ViewModelExtras) producer.invoke();
                return extras == null ? ((m_2) this.$ownerProducer).a() : extras;
            }
            default: {
                Function0 producer = (Function0) this.$context;
                ViewModelExtras extras = producer == null ? null : (ViewModelExtras) producer.invoke();
                return extras == null ? ((m_2) this.$ownerProducer).a() : extras;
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
        this.$version = i;
        this.$context = context;
        this.$ownerProducer = obj;
        super(0);
    }
}
