/*
 * Wraps another DataStore. getData returns the wrapped store's flow unchanged. updateData also
 * goes to the wrapped store, but the caller's transform is first wrapped in an UpdateTransform, so
 * every update passes through that wrapper.
 */
package datastore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import androidx.datastore.core.DataStore;

public final class DelegatingDataStore implements DataStore {
    public final DataStore delegate;

    public DelegatingDataStore(DataStore dataStore) {
        this.delegate = dataStore;
    }

    @Override
    public final Flow getData() {
        return this.delegate.getData();
    }

    @Override
    public final Object updateData(Function2 transform, Continuation completion) {
        return this.delegate.updateData(new UpdateTransform(transform, null), completion);
    }
}
