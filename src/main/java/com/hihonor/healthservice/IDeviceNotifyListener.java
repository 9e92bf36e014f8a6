/*
 * Binder callback through which the health app pushes device notifications back to the caller: a
 * device id, a numeric notify type and a JSON body. A listener passed to
 * registerDeviceNotifyListener reaches the service as a binder, and the service holds it as a
 * Proxy. Each onNotify there becomes one transaction that Stub.onTransact unpacks and dispatches
 * to the caller's implementation.
 */
package com.hihonor.healthservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told of notifications of a wearable: their type and JSON content.
 */
public interface IDeviceNotifyListener extends IInterface {
    void onNotify(String deviceId, int notifyType, String jsonData) throws RemoteException;

    abstract class Stub extends Binder implements IDeviceNotifyListener {
        private static final String DESCRIPTOR = "com.hihonor.healthservice.IDeviceNotifyListener";

        static final int TRANSACTION_onNotify = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the Stub itself inside one process and a Proxy around a remote binder; null
         * stays null.
         */
        public static IDeviceNotifyListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDeviceNotifyListener) {
                return (IDeviceNotifyListener) iin;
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
                // Arguments are read in the order Proxy wrote them: device id, type, then JSON.
                // onNotify runs on a binder thread of the receiving process.
                case TRANSACTION_onNotify: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    int notifyType = data.readInt();
                    String jsonData = data.readString();
                    onNotify(deviceId, notifyType, jsonData);
                    // Only the no-exception header goes back; there is no result value.
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDeviceNotifyListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onNotify(String deviceId, int notifyType, String jsonData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeInt(notifyType);
                    data.writeString(jsonData);
                    // Flag 0 is not one-way, so the notifying thread blocks until the listener's
                    // onNotify has returned.
                    mRemote.transact(TRANSACTION_onNotify, data, reply, 0);
                    // readException raises on the sender any exception that the listener's process
                    // reported.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
