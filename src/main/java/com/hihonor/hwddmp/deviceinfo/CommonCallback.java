/*
 * Binder interface that tells a caller, possibly in another process, whether an operation
 * succeeded. A server passes the received IBinder to Stub.asInterface and gets back either the
 * local Stub or a Proxy. The Proxy writes the interface token and arguments into a Parcel and
 * transacts them. On the receiving side, Stub.onTransact checks the token, reads the same fields
 * in the same order and invokes the implementation. The descriptor and transaction codes must
 * agree on both sides.
 */
package com.hihonor.hwddmp.deviceinfo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback with the outcome of an operation
 */
public interface CommonCallback extends IInterface {
    /**
     * Interface token that Proxy writes and enforceInterface checks. A caller using a different
     * token has its call rejected.
     */
    String DESCRIPTOR = "com.hihonor.hwddmp.deviceinfo.CommonCallback";

    void onSuccess() throws RemoteException;

    void onFailure(int failCode) throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements CommonCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onSuccess() throws RemoteException {
        }

        @Override
        public void onFailure(int failCode) throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements CommonCallback {
        /**
         * Each code routes a call to one onTransact branch. Both sides must use the same numbers,
         * so renumbering breaks peers built with the old values.
         */
        static final int TRANSACTION_onSuccess = 1;

        static final int TRANSACTION_onFailure = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static CommonCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // When the Stub lives in this process, queryLocalInterface returns it, and calls skip
            // parceling entirely.
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof CommonCallback) {
                return (CommonCallback) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks for the descriptor and arrives without an interface
            // token, so it is answered before any enforceInterface check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    onSuccess();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailure: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the fail code that Proxy.onFailure wrote after the token.
                    int arg0 = data.readInt();
                    onFailure(arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes this stub does not know go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements CommonCallback {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous, so this blocks until the remote onSuccess
                    // has run and the reply is back.
                    this.mRemote.transact(TRANSACTION_onSuccess, _data, _reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply. A success
                    // reply carries writeNoException, so nothing is thrown.
                    _reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so they return to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFailure(int failCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(failCode);
                    this.mRemote.transact(TRANSACTION_onFailure, _data, _reply, 0);
                    // A RemoteException here reaches the caller only after both parcels are
                    // recycled.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
