/*
 * Binder callback with two calls that carry no arguments and report the outcome of a switch status
 * query. The implementing side extends Stub, whose onTransact turns each incoming code into
 * onSuccess or onFail. asInterface hands out that local object in the same process, or else a
 * Proxy whose shared call helper sends only the interface token and the code. Both sides must
 * agree on DESCRIPTOR and the two codes.
 */
package com.hihonor.magichome.scenes;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the scene service's YoYo switch query: onSuccess when the assistant's switch
 * is on, onFail when the query failed (interface of the service's AIDL contract).
 */
public interface ICallBackYoYo extends IInterface {
    void onSuccess() throws RemoteException;

    void onFail() throws RemoteException;

    abstract class Stub extends Binder implements ICallBackYoYo {
        private static final String DESCRIPTOR = "com.hihonor.magichome.scenes.ICallBackYoYo";
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * onFail is FIRST_CALL_TRANSACTION + 1 on both sides; the number alone tells the receiver
         * which method to run.
         */
        static final int TRANSACTION_onFail = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICallBackYoYo asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Returns the Stub itself when the binder is in this process, so no parcel is built.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICallBackYoYo) {
                return (ICallBackYoYo) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess:
                    // The token is checked even though no arguments follow, so a transaction meant
                    // for another interface fails with SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    onSuccess();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFail:
                    data.enforceInterface(DESCRIPTOR);
                    onFail();
                    reply.writeNoException();
                    return true;
                default:
                    // Any other code goes to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICallBackYoYo {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onSuccess() throws RemoteException {
                call(TRANSACTION_onSuccess);
            }

            @Override
            public void onFail() throws RemoteException {
                call(TRANSACTION_onFail);
            }

            /**
             * Both calls share this helper because neither has arguments, and the code is the only
             * thing that tells them apart. Flags 0 blocks until the receiver returns, and
             * readException rethrows an exception the receiver reported.
             */
            private void call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
