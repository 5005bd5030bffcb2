package app.ipc.proxy;

import android.os.IInterface;

/**
 * The remote service that RemoteServiceProxy calls through its binder.
 */
public interface ParcelableService extends IInterface {
}
