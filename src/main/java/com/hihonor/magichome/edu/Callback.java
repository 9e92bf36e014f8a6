/*
 * Defines a one-method Binder contract for delivering a response Bundle to a caller, for example
 * as the callback passed to Call.enqueue. Stub receives the transaction and hands the decoded
 * Bundle, or null, to onResponse. Proxy encodes it as a presence flag followed by the Bundle and
 * transacts, falling back to a process-wide default when the remote does not handle the code.
 */
package com.hihonor.magichome.edu;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Callback extends IInterface {

    void onResponse(Bundle response) throws RemoteException;

    abstract class Stub extends Binder implements Callback {

        private static final String DESCRIPTOR = "com.hihonor.magichome.edu.Callback";

        /**
         * The only transaction code; Stub and Proxy must agree on it.
         */
        static final int TRANSACTION_onResponse = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when the binder is in this process, otherwise a Proxy; null
         * stays null.
         */
        public static Callback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof Callback) ? ((Callback)iin) : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onResponse:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle response;
                    // A 0 flag means the sender passed a null response.
                    if (0 != data.readInt()) {
                        response = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        response = null;
                    }
                    onResponse(response);
                    reply.writeNoException();
                    return true;
                default: return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements Callback {

            public static Callback sDefaultImpl;

            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onResponse(Bundle response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (response != null) {
                        data.writeInt(1);
                        response.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a synchronous transaction: the sender waits until
                    // onResponse returns on the other side.
                    boolean result = mRemote.transact(TRANSACTION_onResponse, data, reply, 0);
                    // false means the remote did not handle the code; the default implementation,
                    // if set, receives the response instead.
                    if (!result && getDefaultImpl() != null) {
                        getDefaultImpl().onResponse(response);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }

        public static Callback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Succeeds only once: setting it again throws IllegalStateException, and passing null
         * returns false.
         */
        public static boolean setDefaultImpl(Callback impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
    }

    /**
     * Ignores every response, and asBinder returns null.
     */
    class Default implements Callback {
        @Override
        public void onResponse(Bundle response) {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
