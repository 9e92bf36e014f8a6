/*
 * Defines a Binder callback that reports a user-info request as either a string result or an error
 * code with a message, plus the code that carries it between processes. A receiver turns an
 * IBinder into this interface with Stub.asInterface, which gives either the local Stub subclass or
 * a Proxy. Proxy methods write their arguments into a Parcel and transact, and Stub.onTransact on
 * the receiving side reads them back in the same order and calls the concrete onSuccess or
 * onFailed. One static fallback, shared by every Proxy of this interface, serves calls whose code
 * the remote side does not handle.
 */
package com.hihonor.immanager.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IImUserInfoCallback extends IInterface {
    void onSuccess(String info) throws RemoteException;
    void onFailed(int errorCode, String message) throws RemoteException;
    abstract class Stub extends Binder implements IImUserInfoCallback {
        /**
         * Interface token that every Proxy call writes and that onTransact checks with
         * enforceInterface; both sides must use the identical string or the check throws.
         */
        private static final String DESCRIPTOR = "com.hihonor.immanager.callback.IImUserInfoCallback";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, with onSuccess first and onFailed second;
         * sender and receiver must agree on them, so reordering them changes the wire protocol.
         */
        static final int TRANSACTION_onSuccess = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onFailed = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Registers this object as the local implementation for DESCRIPTOR, so
            // queryLocalInterface in asInterface returns it directly when caller and callee share
            // a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when it lives in this process, and
         * otherwise a new Proxy that forwards each call over Binder.
         */
        public static IImUserInfoCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IImUserInfoCallback) {
                return (IImUserInfoCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers descriptor queries with DESCRIPTOR so a peer can check which
                    // interface this binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess:
                    // The token must be checked before any argument is read; the single string
                    // follows it, in the position Proxy.onSuccess wrote it.
                    data.enforceInterface(DESCRIPTOR);
                    String info = data.readString();
                    this.onSuccess(info);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFailed:
                    data.enforceInterface(DESCRIPTOR);
                    // The int is read before the string, matching the write order in
                    // Proxy.onFailed; changing either side alone would misread the parcel.
                    int errorCode = data.readInt();
                    String message = data.readString();
                    this.onFailed(errorCode, message);
                    // Marks the reply exception-free so the caller's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                default:
                    break;
            }
            // Codes not listed above go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IImUserInfoCallback {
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
             * Invoked when the remote peer's userinfo success.
             *
             * @param info user info
             */
            @Override
            public void onSuccess(String info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(info);
                    // Flags 0 make this a synchronous call that waits for the reply. A false
                    // result means the remote did not handle the code; only then, and only if a
                    // fallback is installed, is the call served locally instead.
                    boolean status = mRemote.transact(Stub.TRANSACTION_onSuccess, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onSuccess(info);
                        return;
                    }
                    // Rethrows any exception the remote recorded in the reply.
                    reply.readException();
                } finally {
                    // Both parcels return to the pool on every path, including when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Invoked when the remote peer's userinfo fail.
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
             * Process-wide fallback shared by all Proxy instances of this interface; it stays null
             * until setDefaultImpl stores the first non-null value.
             */
            public static IImUserInfoCallback sDefaultImpl;
        }

        /**
         * Installs the fallback at most once: returns true only when none was set and impl is
         * non-null, so after one success any later call returns false and the first one stays.
         */
        public static boolean setDefaultImpl(IImUserInfoCallback impl) {
            if (IImUserInfoCallback.Stub.Proxy.sDefaultImpl == null && impl != null) {
                IImUserInfoCallback.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IImUserInfoCallback getDefaultImpl() {
            return IImUserInfoCallback.Stub.Proxy.sDefaultImpl;
        }
    }
    /**
     * No-op implementation whose asBinder returns null, so it has no Binder identity of its own.
     */
    class Default implements IImUserInfoCallback {
        @Override
        public void onSuccess(String info) throws RemoteException {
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
