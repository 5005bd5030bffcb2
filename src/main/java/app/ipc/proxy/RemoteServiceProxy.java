/*
 * Wraps an IBinder so requests reach a remote service as Parcels. transact sends a synchronous
 * call with the given code and rethrows any exception the remote side wrote into the reply.
 */
package app.ipc.proxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AIDL is run through a proxy wrapping the binder objects.
 */
public final class RemoteServiceProxy implements ParcelableService, IInterface {

	public final IBinder remote;

	public RemoteServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	public final Parcel transact(Parcel request, int code) throws RemoteException {

		Parcel reply = Parcel.obtain();

		try {
			remote.transact(code, request, reply, 0);
			reply.readException();
		}
		catch (RemoteException | RuntimeException e) {
			reply.recycle();
			throw e;
		}
		finally {
			// The request is always recycled. The reply is recycled only on failure, otherwise the
			// caller owns it and must recycle it.
			request.recycle();
		}

		return reply;
	}
}
