/*
 * Defines a one-method Binder callback that carries a request's result text back to the requester.
 * A receiver extends Stub and implements onRequestResult. The sender wraps the receiver's IBinder
 * with Stub.asInterface, getting the receiver itself in the same process and a Proxy otherwise.
 * Proxy writes the interface token and the text into a Parcel under transaction code 1.
 * Stub.onTransact checks the token, reads the text and calls onRequestResult.
 */
package com.hihonor.clouddevicemanager.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of a cloud login service request: the response text
 */
public interface RequestCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.clouddevicemanager.service.RequestCallback";

    void onRequestResult(String result) throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements RequestCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onRequestResult(String result) throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements RequestCallback {
        /**
         * The only transaction code; Proxy sends it and onTransact dispatches on it, so both must
         * keep the same value.
         */
        static final int TRANSACTION_onRequestResult = 1;

        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RequestCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Finds a Stub registered under DESCRIPTOR in this process; for a binder from another
            // process this is null and a Proxy is made instead.
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof RequestCallback) {
                return (RequestCallback) localInterface;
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
                case TRANSACTION_onRequestResult:
                    // Throws SecurityException for any Parcel whose token is not DESCRIPTOR,
                    // before the result is read.
                    data.enforceInterface(DESCRIPTOR);
                    // A null result written by Proxy comes back as null here, so onRequestResult
                    // implementations must accept null.
                    String result = data.readString();
                    onRequestResult(result);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements RequestCallback {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onRequestResult(String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(result);
                    // Flag 0 makes the call blocking: the calling thread waits until the
                    // receiver's onRequestResult returns, and readException then rethrows any
                    // exception the receiver reported.
                    this.mRemote.transact(TRANSACTION_onRequestResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
