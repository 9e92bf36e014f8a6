/*
 * Defines a one-call binder callback through which a remote side is told that a device info
 * refresh has finished. The receiving side extends Stub, whose onTransact unpacks transaction code
 * 1 and runs onDeviceInfoRefreshFinish. The sending side passes the received IBinder to
 * asInterface, which returns the local object when the binder lives in the same process and
 * otherwise wraps it in a Proxy. The Proxy writes the interface token, transacts synchronously
 * with flags 0 and rethrows any exception the far side wrote into the reply.
 */
package com.hihonor.hwddmp.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder listener told when a device info refresh has finished
 */
public interface IDeviceRefreshListener extends IInterface {
    /**
     * Proxy writes this token into every call and Stub checks it with enforceInterface, so both
     * sides must carry the same string or the incoming call is rejected.
     */
    String DESCRIPTOR = "com.hihonor.hwddmp.service.IDeviceRefreshListener";

    void onDeviceInfoRefreshFinish() throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements IDeviceRefreshListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onDeviceInfoRefreshFinish() throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements IDeviceRefreshListener {
        /**
         * Proxy and Stub must agree on this code; a call sent with any other code falls through to
         * Binder's default onTransact handling.
         */
        static final int TRANSACTION_onDeviceInfoRefreshFinish = 1;

        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface return
            // this object directly to same-process callers, so they skip the Proxy and the
            // parcels.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IDeviceRefreshListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof IDeviceRefreshListener) {
                return (IDeviceRefreshListener) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The interface query is answered with the descriptor alone, so a caller can learn the
            // interface name without invoking the callback.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onDeviceInfoRefreshFinish: {
                    data.enforceInterface(DESCRIPTOR);
                    onDeviceInfoRefreshFinish();
                    // The no-exception marker is what Proxy's readException consumes; without it
                    // the caller side would misread the reply.
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IDeviceRefreshListener {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onDeviceInfoRefreshFinish() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_onDeviceInfoRefreshFinish, _data, _reply, 0);
                    // readException rethrows an exception the Stub side recorded. The finally
                    // block recycles both parcels even when transact or readException throws.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
