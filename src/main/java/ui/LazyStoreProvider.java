package ui;

import android.content.Context;

import extras.ViewModelExtras;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import preferences.PreferenceDataStoreDelegate;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kinds 0 and 1 resolve view-model extras. Any other kind builds the file for a preferences
 * data store from the delegate's name.
 */
public final class LazyStoreProvider extends Lambda implements Function0 {
    public final Object source;
    public final int kind;
    public final Object delegate;

    /**
     * Uses the producer's result when the producer exists and returns non-null. Otherwise it falls
     * back to no extras, as the served activity gives no default ones. Both cases behave identically.
     */
    public final ViewModelExtras resolve() {
        switch (this.kind) {
            case 0: {
                Function0 producer = (Function0) this.source;
                ViewModelExtras extras = producer == null ? null : (ViewModelExtras) producer.invoke();
                return extras == null ? ViewModelExtras.EMPTY : extras;
            }
            default: {
                Function0 producer = (Function0) this.source;
                ViewModelExtras extras = producer == null ? null : (ViewModelExtras) producer.invoke();
                return extras == null ? ViewModelExtras.EMPTY : extras;
            }
        }
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return resolve();
            case 1:
                return resolve();
            default: {
                Context context = (Context) this.source;
                Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
                String name = ((PreferenceDataStoreDelegate) this.delegate).name;
                Intrinsics.checkNotNullParameter(name, "name");
                // The name is joined with the .preferences_pb suffix and then with datastore/ by
                // Intrinsics.stringPlus. The file is placed under the application context's files
                // directory, whichever context was passed in.
                String fileName = Intrinsics.stringPlus(name, ".preferences_pb");
                Intrinsics.checkNotNullParameter(fileName, "fileName");
                return new File(context.getApplicationContext().getFilesDir(), Intrinsics.stringPlus("datastore/", fileName));
            }
        }
    }

    public LazyStoreProvider(Context context, int kind, Object delegate) {
        super(0);
        this.kind = kind;
        this.source = context;
        this.delegate = delegate;
    }
}
