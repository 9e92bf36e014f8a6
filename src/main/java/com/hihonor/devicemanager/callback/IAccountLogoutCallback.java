/*
 * Binder contract for a single logout-success notice, following the AIDL pattern: Default is a
 * no-op, Stub is subclassed by the receiving side, and Proxy forwards to a remote binder. Both
 * ends agree on the descriptor string and on transaction 1. That transaction's request holds only
 * the interface token, and its reply holds only the no-exception marker.
 */
package com.hihonor.devicemanager.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAccountLogoutCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.devicemanager.callback.IAccountLogoutCallback";

    void onLogoutSuccess() throws RemoteException;

    class Default implements IAccountLogoutCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onLogoutSuccess() throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements IAccountLogoutCallback {
        static final int TRANSACTION_onLogoutSuccess = 1;

        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Prefers the same-process implementation found under the descriptor; otherwise it wraps
         * the binder in a Proxy, and a null binder yields null.
         */
        public static IAccountLogoutCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof IAccountLogoutCallback)) {
                return new Proxy(iBinder);
            }
            return (IAccountLogoutCallback) localInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Checks the interface token for codes 1 through 16777215, rejecting a parcel written
            // for another interface.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            // For code 1598968902 the descriptor is written back; code 1 dispatches
            // onLogoutSuccess, and any other code goes to Binder's default handling.
            if (code != 1598968902) {
                if (code == 1) {
                    onLogoutSuccess();
                    reply.writeNoException();
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString(DESCRIPTOR);
            return true;
        }

        public static class Proxy implements IAccountLogoutCallback {
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onLogoutSuccess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The transact call is synchronous because flags are 0, and readException
                    // rethrows any exception written by the receiver.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both pooled parcels are recycled in finally, so they are returned even when
                    // transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
