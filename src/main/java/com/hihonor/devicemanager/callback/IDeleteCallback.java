/*
 * Reports the outcome of a device deletion across processes: either onSuccess with no data or
 * onFailure with one int error code. asInterface turns a received IBinder into the local Stub or a
 * Proxy. The Proxy writes the interface token and argument into a Parcel and transacts, and the
 * Stub's onTransact checks the token, reads the argument and dispatches to the implementation.
 * Default does nothing in either method.
 */
package com.hihonor.devicemanager.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of a device deletion
 */
public interface IDeleteCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.devicemanager.callback.IDeleteCallback";

    void onFailure(int errorCode) throws RemoteException;

    void onSuccess() throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements IDeleteCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onFailure(int errorCode) throws RemoteException {
        }

        @Override
        public void onSuccess() throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements IDeleteCallback {
        /**
         * Literal codes 1 and 2 equal FIRST_CALL_TRANSACTION and the code after it; each Proxy
         * method and its onTransact case must use the same one.
         */
        static final int TRANSACTION_onFailure = 1;

        static final int TRANSACTION_onSuccess = 2;

        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeleteCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A same-process binder yields the Stub directly, so calls run without parceling; any
            // other binder is wrapped in a Proxy.
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof IDeleteCallback) {
                return (IDeleteCallback) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onFailure:
                    data.enforceInterface(DESCRIPTOR);
                    // errorCode is the only payload, matching the single writeInt in
                    // Proxy.onFailure.
                    int errorCode = data.readInt();
                    onFailure(errorCode);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    // onSuccess carries no payload; only the token is checked before the call.
                    onSuccess();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IDeleteCallback {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the constant descriptor without contacting the remote side.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onFailure(int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errorCode);
                    // Flags 0 makes the call synchronous: it waits for the other process to run
                    // onFailure, and readException rethrows what it reported.
                    this.mRemote.transact(TRANSACTION_onFailure, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally so the pooled parcels go back even when the transaction
                    // throws RemoteException.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSuccess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_onSuccess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
