// Stand-in for library insides: the remote service that RemoteServiceProxy, a recovered library part, calls.
package app.ipc.proxy;

import android.os.IInterface;

/**
 * The remote service that RemoteServiceProxy calls through its binder.
 */
public interface ParcelableService extends IInterface {
}
