/*
 * Lets a printer service hand one string value to a client callback over binder. The client
 * subclasses Stub and implements customJobGet. The service wraps the client's binder with
 * asInterface, and the resulting Proxy sends the token and the string under a single transaction
 * code. Stub.onTransact checks the token and passes the string on.
 */
package com.hihonor.hwddmp.printer.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the printer service calls back through binder.
 */
public interface CustomJobCallback extends IInterface {
    void customJobGet(String value) throws RemoteException;

    abstract class Stub extends Binder implements CustomJobCallback {
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.printer.callback.CustomJobCallback";

        /**
         * The only method takes FIRST_CALL_TRANSACTION itself, which is 1.
         */
        static final int TRANSACTION_customJobGet = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static CustomJobCallback asInterface(IBinder obj) {
            // A null binder gives a null interface rather than a Proxy that would fail on the
            // first call.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Same-process binders already implement the interface, so calls go straight to the
            // object.
            if (iin instanceof CustomJobCallback) {
                return (CustomJobCallback) iin;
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
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_customJobGet:
                    data.enforceInterface(DESCRIPTOR);
                    // Throws SecurityException from enforceInterface if the token differs;
                    // otherwise the string, which may be null, goes to the method as sent.
                    customJobGet(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements CustomJobCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void customJobGet(String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(value);
                    // Flags 0 waits for the client's method to finish before returning.
                    mRemote.transact(TRANSACTION_customJobGet, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
