/*
 * Carries the two notifications of a peer binding over Binder, each tagged with the binding id. A
 * holder of a bare IBinder calls asInterface and gets either the local Stub or a Proxy. The Proxy
 * packs the arguments into a Parcel under a transaction code, and the receiving Stub's onTransact
 * unpacks them in the same order and calls onFailed or onProgress on the implementation. Both
 * sides must agree on the descriptor, the codes and the argument order.
 */
package com.hihonor.devicemanager.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of binding a peer device with a PIN: progress, or the failure with its codes.
 */
public interface IBindPeerDeviceCallback extends IInterface {
    void onFailed(String id, int errorCode, int extraCode, String failedReason) throws RemoteException;

    void onProgress(String id, int progress) throws RemoteException;

    /**
     * Receiving side: onTransact unpacks a call and runs it on this object.
     */
    abstract class Stub extends Binder implements IBindPeerDeviceCallback {
        private static final String DESCRIPTOR = "com.hihonor.devicemanager.callback.IBindPeerDeviceCallback";

        /**
         * Codes 1 and 2, since FIRST_CALL_TRANSACTION is 1; the sending and receiving ends must
         * use the same numbers.
         */
        static final int TRANSACTION_onFailed = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onProgress = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBindPeerDeviceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the Stub itself when the binder lives in this process,
            // so calls skip parceling; otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IBindPeerDeviceCallback) {
                return (IBindPeerDeviceCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query, and it is answered before
            // the switch.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onFailed: {
                    // enforceInterface checks the token the Proxy wrote first and throws
                    // SecurityException on a mismatch, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads mirror the Proxy's writes: string, int, int, string; swapping any two
                    // shifts every value after them.
                    String id = data.readString();
                    int errorCode = data.readInt();
                    int extraCode = data.readInt();
                    String failedReason = data.readString();
                    this.onFailed(id, errorCode, extraCode, failedReason);
                    // Marks the reply as exception-free, so the caller's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    String id = data.readString();
                    int progress = data.readInt();
                    this.onProgress(id, progress);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder, which handles its own system codes and returns
                    // false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IBindPeerDeviceCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onFailed(String id, int errorCode, int extraCode, String failedReason) throws RemoteException {
                // Both parcels come from the framework pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    _data.writeInt(errorCode);
                    _data.writeInt(extraCode);
                    _data.writeString(failedReason);
                    // Flags 0 makes a synchronous call that blocks until the implementation
                    // returns; readException then rethrows any exception it reported.
                    remote.transact(TRANSACTION_onFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onProgress(String id, int progress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    _data.writeInt(progress);
                    remote.transact(TRANSACTION_onProgress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
