/*
 * Binder plumbing for a reply channel with one method. Whoever holds a Callback calls onResponse.
 * Outside the receiving process, the Proxy packs the three strings into a Parcel and sends it. In
 * the receiving process, Stub.onTransact unpacks the strings in the same order and calls the local
 * onResponse. The two sides agree only through the DESCRIPTOR token and the transaction code.
 */
package com.hihonor.dornero.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Result of a request to the scene service: result code ("0" on success), its description and the payload.
 */
public interface Callback extends IInterface {
    abstract class Stub extends Binder implements Callback {
        private static final String DESCRIPTOR = "com.hihonor.dornero.api.Callback";
        static final int TRANSACTION_onResponse = IBinder.FIRST_CALL_TRANSACTION + 0;

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface in the same process
         * return it directly, so asInterface hands back the object itself instead of a Proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when it lives in this process, and
         * otherwise a Proxy that forwards calls over the binder.
         */
        public static Callback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof Callback) {
                return (Callback) iin;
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
                case TRANSACTION_onResponse: {
                    // Rejects a parcel whose interface token is not DESCRIPTOR. The three strings
                    // must then be read in the order the Proxy wrote them, since all three are
                    // strings and a swap would go unnoticed.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    onResponse(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements Callback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onResponse(String resultCode, String resultDesc, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(resultCode);
                    data.writeString(resultDesc);
                    data.writeString(msg);
                    // Flags 0 makes this a blocking two-way call. readException then rethrows any
                    // exception the receiving side wrote in place of writeNoException.
                    mRemote.transact(Stub.TRANSACTION_onResponse, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void onResponse(String resultCode, String resultDesc, String msg) throws RemoteException;
}
