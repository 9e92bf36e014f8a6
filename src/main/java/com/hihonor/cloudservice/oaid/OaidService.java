/*
 * Defines the client side of a Binder interface for registering and unregistering an OaidCallback
 * with a remote service. OaidServiceProxy wraps a remote IBinder. Each call writes the interface
 * token, then the callback as a strong binder, then performs a blocking transact (code 3 to add, 2
 * to remove). It then rethrows any exception the remote side put in the reply. Both parcels are
 * recycled in finally on every path.
 */
package com.hihonor.cloudservice.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidService extends IInterface {
    void addCallback(OaidCallback callback) throws RemoteException;

    void removeCallback(OaidCallback callback) throws RemoteException;

    abstract class OaidServiceStub extends Binder implements OaidService {
        public static final int DEFAULT_CODE = 0;

        public static class OaidServiceProxy implements OaidService {

            public IBinder remote;

            public OaidServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void addCallback(OaidCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                    // Casting to OaidCallback.Stub makes a callback of any other implementation
                    // throw ClassCastException; null is written as a null binder.
                    data.writeStrongBinder(callback != null ? (OaidCallback.Stub) callback : null);
                    // Flag 0 makes this a two-way call that blocks for the reply. The code 3 must
                    // match what the remote service dispatches for adding.
                    if (!remote.transact(3, data, reply, 0)) {
                        // a failed transaction is not handled further
                        int defaultCode = OaidServiceStub.DEFAULT_CODE;
                    }
                    // Rethrows an exception written by the remote side; it runs even when transact
                    // returned false.
                    reply.readException();
                } finally {
                    // Both parcels come from Parcel.obtain, so they are returned to the pool here,
                    // including when a call throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder.
                return remote;
            }

            @Override
            public void removeCallback(OaidCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                    data.writeStrongBinder(callback != null ? (OaidCallback.Stub) callback : null);
                    // Code 2 selects removal on the remote side and must stay distinct from the
                    // add code 3.
                    if (!remote.transact(2, data, reply, 0)) {
                        // a failed transaction is not handled further
                        int defaultCode = OaidServiceStub.DEFAULT_CODE;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
