/*
 * Defines a Binder callback that reports a user operation as plain success or as an error code
 * with a message, together with the code that moves those calls between processes.
 * Stub.asInterface maps an IBinder to the in-process Stub subclass when there is one and otherwise
 * wraps it in a Proxy. Proxy methods write the interface token and arguments, transact, and read
 * back any remote exception; Stub.onTransact unpacks them in the same order and calls the
 * subclass. A static fallback shared by all Proxy objects is used only when the remote side
 * reports a code as unhandled.
 */
package com.hihonor.immanager.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IImUserOperationCallback extends IInterface {
    void onSuccess() throws RemoteException;
    void onFailed(int errorCode, String message) throws RemoteException;
    abstract class Stub extends Binder implements IImUserOperationCallback {
        /**
         * Token written by each Proxy call and checked by enforceInterface before any argument is
         * read; both ends must use exactly this string.
         */
        private static final String DESCRIPTOR = "com.hihonor.immanager.callback.IImUserOperationCallback";
        /**
         * onSuccess uses the first call code and onFailed the next one; both processes must number
         * them the same way.
         */
        static final int TRANSACTION_onSuccess = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onFailed = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Links this object to DESCRIPTOR so asInterface finds it through queryLocalInterface
            // and skips the Proxy within one process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Yields null for a null binder, the local object when present, and otherwise a fresh
         * Proxy around the remote binder.
         */
        public static IImUserOperationCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IImUserOperationCallback) {
                return (IImUserOperationCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Replies with DESCRIPTOR when a peer asks which interface this binder serves.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess:
                    // onSuccess has no arguments, so after the token check the call is made at
                    // once.
                    data.enforceInterface(DESCRIPTOR);
                    this.onSuccess();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFailed:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the int first and then the string, the order Proxy.onFailed writes
                    // them.
                    int errorCode = data.readInt();
                    String message = data.readString();
                    this.onFailed(errorCode, message);
                    reply.writeNoException();
                    return true;
                default:
                    break;
            }
            // Any other code falls through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IImUserOperationCallback {
            private IBinder mRemote;
            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Invoked when the remote peer's user operation succeeds.
             */
            @Override
            public void onSuccess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // With no arguments, the data parcel carries only the interface token.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Synchronous call (flags 0). When transact returns false and a fallback
                    // exists, the fallback runs in this process and the reply is not read.
                    boolean status = mRemote.transact(Stub.TRANSACTION_onSuccess, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onSuccess();
                        return;
                    }
                    // Rethrows an exception recorded by the remote side.
                    reply.readException();
                } finally {
                    // Recycled in finally so both pooled parcels are returned even when the call
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Invoked when the remote peer's user operation fails.
             *
             * @param errorCode the error code
             * @param message   the fail information
             */
            @Override
            public void onFailed(int errorCode, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errorCode);
                    data.writeString(message);
                    boolean status = mRemote.transact(Stub.TRANSACTION_onFailed, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onFailed(errorCode, message);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Static fallback shared by every Proxy of this interface; null until setDefaultImpl
             * first accepts a non-null value.
             */
            public static IImUserOperationCallback sDefaultImpl;
        }

        /**
         * Returns true only for the first non-null impl; once set, the fallback cannot be replaced
         * through this method.
         */
        public static boolean setDefaultImpl(IImUserOperationCallback impl) {
            if (IImUserOperationCallback.Stub.Proxy.sDefaultImpl == null && impl != null) {
                IImUserOperationCallback.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IImUserOperationCallback getDefaultImpl() {
            return IImUserOperationCallback.Stub.Proxy.sDefaultImpl;
        }
    }
    /**
     * Implementation that ignores both results and returns null from asBinder.
     */
    class Default implements IImUserOperationCallback {
        @Override
        public void onSuccess() throws RemoteException {
        }

        @Override
        public void onFailed(int errorCode, String message) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
