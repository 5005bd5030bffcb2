package datastore;

import async.Completion;

import flowcore.Flow;

import functions.Function2;

import storage.DataStore;
import storage.DataStoreImpl;

public final class DelegatingDataStore implements DataStore {
    public final DataStore delegate;

    public DelegatingDataStore(DataStoreImpl dataStore) {
        this.delegate = dataStore;
    }

    @Override
    public final Flow getData() {
        return this.delegate.getData();
    }

    @Override
    public final Object updateData(Function2 transform, Completion completion) {
        // Reads go straight through. Every update transform is wrapped in UpdateTransform before
        // it reaches the delegate.
        return this.delegate.updateData(new UpdateTransform(transform, null), completion);
    }
}
