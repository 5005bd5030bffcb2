// Stand-in for DataStore's SingleProcessDataStore, internal to the served datastore-core.
package datastore.core;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * A data store kept in one file. Only one store at a time may be active for a file: its path is
 * claimed when the file is first asked for and released when the store's scope completes.
 */
public final class FileDataStore {
    public static final Set<String> ACTIVE_FILES = new LinkedHashSet<>();
    public static final Object ACTIVE_FILES_LOCK = new Object();

    public final Function0 produceFile;
    public final MutableStateFlow<StoreState> state = StateFlowKt.MutableStateFlow(null);
    private final Lazy file = LazyKt.lazy(new StoreFactory(0, this));

    public FileDataStore(Function0 produceFile) {
        this.produceFile = produceFile;
    }

    public final File getFile() {
        return (File) this.file.getValue();
    }
}
