/*
 * Sends the result of a device property update to another process as one untyped Map.
 * Proxy.onRequestFinished writes the map after the interface token and transacts synchronously.
 * Stub.onTransact checks the token, rebuilds the map as a HashMap and hands it to the
 * implementation. asInterface returns the local Stub for an in-process binder and a Proxy
 * otherwise; Default ignores the result.
 */
package com.hihonor.devicemanager.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.Map;

/**
 * Binder callback with the result of a device property update
 */
public interface IDeviceUpdateCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.devicemanager.callback.IDeviceUpdateCallback";

    void onRequestFinished(Map resultMap) throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements IDeviceUpdateCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onRequestFinished(Map resultMap) throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements IDeviceUpdateCallback {
        /**
         * The only method uses code 1, FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_onRequestFinished = 1;

        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceUpdateCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof IDeviceUpdateCallback) {
                return (IDeviceUpdateCallback) localInterface;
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
                case TRANSACTION_onRequestFinished: {
                    data.enforceInterface(DESCRIPTOR);
                    // readHashMap rebuilds values with this Stub's class loader, so any Parcelable
                    // or Serializable value in the map must be loadable by it; the map arrives as
                    // a new HashMap whatever Map type the sender used.
                    Map resultMap = data.readHashMap(getClass().getClassLoader());
                    onRequestFinished(resultMap);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IDeviceUpdateCallback {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onRequestFinished(Map resultMap) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeMap writes each key and value with writeValue, so every entry must be a
                    // type Parcel can write or the call throws before transact.
                    data.writeMap(resultMap);
                    this.mRemote.transact(TRANSACTION_onRequestFinished, data, reply, 0);
                    // Rethrows any exception that the receiving side recorded in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
