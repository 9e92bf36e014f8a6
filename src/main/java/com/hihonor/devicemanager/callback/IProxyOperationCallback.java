/*
 * Reports whether registering or unregistering a proxy device succeeded, across processes:
 * onSuccess without data, or onFailed with an int code and a message string. Callers turn a
 * received IBinder into this interface with asInterface, which returns the local Stub in-process
 * and a Proxy otherwise. The Proxy writes the token and arguments, transacts synchronously and
 * rethrows any reported exception. Stub.onTransact validates the token, reads the arguments in
 * write order and calls the implementation. Default is an empty implementation.
 */
package com.hihonor.devicemanager.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of a proxy device register or unregister
 */
public interface IProxyOperationCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.devicemanager.callback.IProxyOperationCallback";

    void onFailed(int errorCode, String errorMsg) throws RemoteException;

    void onSuccess() throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements IProxyOperationCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) throws RemoteException {
        }

        @Override
        public void onSuccess() throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements IProxyOperationCallback {
        /**
         * onFailed is code 1 and onSuccess is code 2; the Proxy and onTransact must agree on both.
         */
        static final int TRANSACTION_onFailed = 1;

        static final int TRANSACTION_onSuccess = 2;

        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IProxyOperationCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Same-process binders are used directly, which skips Parcel copying.
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof IProxyOperationCallback) {
                return (IProxyOperationCallback) localInterface;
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
                case TRANSACTION_onFailed:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads int then string, the order Proxy.onFailed writes them; reading them
                    // the other way would misread both values.
                    int errorCode = data.readInt();
                    String errorMsg = data.readString();
                    onFailed(errorCode, errorMsg);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onSuccess:
                    // Rejects a parcel whose token is not this descriptor by throwing
                    // SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    onSuccess();
                    reply.writeNoException();
                    return true;
                default:
                    // Other codes go to Binder's default handling, which returns false for codes
                    // it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IProxyOperationCallback {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * A local constant; makes no call to the remote binder.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errorCode);
                    data.writeString(errorMsg);
                    // Blocks until the remote onFailed returns; readException then rethrows an
                    // exception the receiver reported.
                    this.mRemote.transact(TRANSACTION_onFailed, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally so both pooled parcels are released even on
                    // RemoteException.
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
                    // Sends only the token; the success call has no arguments.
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
