/*
 * Defines a one-method Binder interface that hands a response bundle back to whoever started a
 * call. Stub.asInterface returns the local object or a Proxy, and Proxy.onResponse sends the
 * bundle with FLAG_ONEWAY, so the sender does not wait and gets no reply. Stub.onTransact reads
 * the same presence flag and bundle and passes them to onResponse, which a subclass implements.
 */
package com.hihonor.capability;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which a capability function answers its caller: one response bundle per
 * call (one-way).
 */
public interface Callback extends IInterface {
    void onResponse(Bundle bundle) throws RemoteException;

    /**
     * Local side of the interface.
     */
    abstract class Stub extends Binder implements Callback {
        private static final String DESCRIPTOR = "com.hihonor.capability.Callback";

        static final int TRANSACTION_ON_RESPONSE = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static Callback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof Callback) {
                return (Callback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // No writeNoException here: the proxy sends this code one-way with no reply parcel, so
            // nothing is read back.
            if (code == TRANSACTION_ON_RESPONSE) {
                data.enforceInterface(DESCRIPTOR);
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                onResponse(bundle);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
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
            public void onResponse(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as Call's requests: an int flag, then the bundle only when
                    // non-null, so the stub can restore a null response.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY with a null reply returns at once, and an exception in the
                    // remote onResponse is not reported back to this caller.
                    mRemote.transact(TRANSACTION_ON_RESPONSE, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
