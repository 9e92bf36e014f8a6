/*
 * Delivers the end of a device action request, as a result Map, from one process to another.
 * asInterface gives the caller either the in-process Stub or a private Proxy, so outside code
 * reaches the Proxy only through asInterface. The Proxy writes the token and the map and
 * transacts, and Stub.onTransact checks the token and passes the rebuilt map on.
 */
package com.hihonor.devicemanager.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Binder callback of setting or running a device action: the result map once the request ends.
 */
public interface IDoActionCallback extends IInterface {
    void onRequestFinished(Map resultMap) throws RemoteException;

    abstract class Stub extends Binder implements IDoActionCallback {
        private static final String DESCRIPTOR = "com.hihonor.devicemanager.callback.IDoActionCallback";

        /**
         * FIRST_CALL_TRANSACTION, the first code free for interface methods.
         */
        static final int TRANSACTION_onRequestFinished = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDoActionCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDoActionCallback) {
                return (IDoActionCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION, the framework's descriptor query, is handled as a case of the
            // same switch.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onRequestFinished:
                    data.enforceInterface(DESCRIPTOR);
                    // The map is rebuilt with this class's loader, so custom Parcelable values
                    // must be loadable by it; the implementation receives a HashMap.
                    onRequestFinished(data.readHashMap(getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDoActionCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onRequestFinished(Map resultMap) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Each entry must be a type Parcel.writeValue accepts; otherwise the write
                    // throws before any transaction is sent.
                    data.writeMap(resultMap);
                    mRemote.transact(TRANSACTION_onRequestFinished, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally so the pooled parcels go back even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
