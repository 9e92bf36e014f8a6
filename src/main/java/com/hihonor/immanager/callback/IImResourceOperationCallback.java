/*
 * Binder callback for resource operations, laid out like the group callback: onSuccess sends one
 * string and onFailed sends an int and then a string, each as a two-way transaction. Proxy is the
 * sending half: it writes the interface token and the arguments, then waits for the reply. Stub is
 * the receiving half: it checks the token and calls its own method. asInterface returns the Stub
 * itself within one process and a Proxy across processes.
 */
package com.hihonor.immanager.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback for a resource operation. Success carries the server's answer as text; failure carries an
 * error code and a message.
 */
public interface IImResourceOperationCallback extends IInterface {
    void onSuccess(String info) throws RemoteException;

    void onFailed(int errorCode, String message) throws RemoteException;

    /**
     * Receiving side: unpacks each call and runs it on this object.
     */
    abstract class Stub extends Binder implements IImResourceOperationCallback {
        /**
         * Differs from the group callback's descriptor, so a group callback binder given here
         * yields no local interface and fails enforceInterface.
         */
        private static final String DESCRIPTOR = "com.hihonor.immanager.callback.IImResourceOperationCallback";

        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;

        /**
         * Second code: the proxy's onFailed sends it, and the stub's switch routes it to onFailed.
         */
        static final int TRANSACTION_onFailed = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object for a binder of this process, else a proxy that sends each call.
         */
        public static IImResourceOperationCallback asInterface(IBinder obj) {
            // A null binder gives null, so callers must check the result before use.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IImResourceOperationCallback) {
                return (IImResourceOperationCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Replies with the descriptor when the framework asks which interface this
                    // binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    this.onSuccess(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFailed:
                    data.enforceInterface(DESCRIPTOR);
                    // errorCode comes off the parcel first, mirroring writeInt before writeString
                    // in the proxy.
                    int errorCode = data.readInt();
                    this.onFailed(errorCode, data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IImResourceOperationCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSuccess(String info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(info);
                    // Synchronous call: the thread waits until the receiving side's onSuccess has
                    // run.
                    mRemote.transact(TRANSACTION_onSuccess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errorCode);
                    data.writeString(message);
                    mRemote.transact(TRANSACTION_onFailed, data, reply, 0);
                    // Rethrows on this side an exception that the receiving side recorded in the
                    // reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    // Recycling both parcels in finally keeps the parcel pool from leaking when
                    // the call throws.
                    data.recycle();
                }
            }
        }
    }
}
