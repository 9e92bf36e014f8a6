/*
 * Defines a Binder callback for a register request that reports success as a timestamp plus a
 * registered id, both longs, or failure as an error code with a message. Stub.asInterface gives
 * the in-process Stub subclass when one exists and otherwise a Proxy that sends each call over
 * Binder. Proxy methods write the token and arguments in a fixed order, transact synchronously and
 * rethrow remote exceptions; Stub.onTransact reads the same fields in the same order and calls the
 * subclass. A static fallback, shared by all Proxy objects, runs only when the remote side reports
 * a code as unhandled.
 */
package com.hihonor.immanager.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRegisterCallback extends IInterface {
    void onSuccess(long timestamp, long registeredId) throws RemoteException;
    void onFailed(int errorCode, String message) throws RemoteException;
    abstract class Stub extends Binder implements IRegisterCallback {
        /**
         * Token written by every Proxy call and verified by enforceInterface on receipt; both
         * processes need the identical string.
         */
        private static final String DESCRIPTOR = "com.hihonor.immanager.callback.IRegisterCallback";
        /**
         * onSuccess is FIRST_CALL_TRANSACTION and onFailed the next code; changing the numbering
         * on one side only breaks dispatch.
         */
        static final int TRANSACTION_onSuccess = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onFailed = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Ties this object to DESCRIPTOR so queryLocalInterface in asInterface returns it
            // without a Proxy inside one process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when available, or a new Proxy wrapping
         * the remote binder.
         */
        public static IRegisterCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRegisterCallback) {
                return (IRegisterCallback) iin;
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
                    // Replies with DESCRIPTOR when asked which interface this binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    // Both values are longs, so reading them in the wrong order would not fail but
                    // would swap them: a sent timestamp 1000 and id 7 would arrive as timestamp 7
                    // and id 1000. The order must match Proxy.onSuccess.
                    long timestamp = data.readLong();
                    long registeredId = data.readLong();
                    this.onSuccess(timestamp, registeredId);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFailed:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the int before the string, as Proxy.onFailed writes them.
                    int errorCode = data.readInt();
                    String message = data.readString();
                    this.onFailed(errorCode, message);
                    // Signals no exception so the caller's readException returns normally.
                    reply.writeNoException();
                    return true;
                default:
                    break;
            }
            // Unlisted codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IRegisterCallback {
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
             * Invoked when the remote peer's register success.
             */
            @Override
            public void onSuccess(long timestamp, long registeredId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // timestamp first and registeredId second; Stub.onTransact reads them in this
                    // order.
                    data.writeLong(timestamp);
                    data.writeLong(registeredId);
                    // Synchronous call (flags 0). A false result together with an installed
                    // fallback sends the call to the fallback in this process and skips the reply.
                    boolean status = mRemote.transact(Stub.TRANSACTION_onSuccess, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onSuccess(timestamp, registeredId);
                        return;
                    }
                    // Rethrows an exception that the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels return to the pool in finally, whatever the outcome.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Invoked when the remote peer's register fail.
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
                    // Same synchronous call and fallback rule as onSuccess, using the onFailed
                    // code.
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
             * Static fallback for all Proxy instances of this interface; null until setDefaultImpl
             * stores one.
             */
            public static IRegisterCallback sDefaultImpl;
        }

        /**
         * Stores impl only when it is non-null and no fallback exists yet; returns whether it was
         * stored, so a second call after a success returns false.
         */
        public static boolean setDefaultImpl(IRegisterCallback impl) {
            if (IRegisterCallback.Stub.Proxy.sDefaultImpl == null && impl != null) {
                IRegisterCallback.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IRegisterCallback getDefaultImpl() {
            return IRegisterCallback.Stub.Proxy.sDefaultImpl;
        }
    }
    /**
     * Implementation that ignores both results and returns null from asBinder.
     */
    class Default implements IRegisterCallback {
        @Override
        public void onSuccess(long timestamp, long registeredId) throws RemoteException {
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
