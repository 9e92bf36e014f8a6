/*
 * Delivers a DeviceStatus, or null, from a printer service to a client callback over binder. The
 * client subclasses Stub and implements onDeviceStatusChanged. The service obtains a caller with
 * asInterface: the Stub itself when it is in the same process, otherwise a Proxy around the
 * binder. The Proxy writes the token, a presence flag and the status, and Stub.onTransact
 * validates the token and reads them back in that order.
 */
package com.hihonor.hwddmp.printer.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.hwddmp.printer.status.DeviceStatus;

/**
 * Callback the printer service calls back through binder.
 */
public interface DeviceStatusChangedCallback extends IInterface {
    void onDeviceStatusChanged(DeviceStatus value) throws RemoteException;

    abstract class Stub extends Binder implements DeviceStatusChangedCallback {
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.printer.callback.DeviceStatusChangedCallback";

        /**
         * Single code, FIRST_CALL_TRANSACTION or 1, shared by Proxy and Stub.
         */
        static final int TRANSACTION_onDeviceStatusChanged = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in, null out; a local binder is returned as is, and a remote one is wrapped in a
         * Proxy.
         */
        public static DeviceStatusChangedCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof DeviceStatusChangedCallback) {
                return (DeviceStatusChangedCallback) iin;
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
                case TRANSACTION_onDeviceStatusChanged:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the presence int first; 0 passes null, and any other value makes
                    // DeviceStatus.CREATOR read the status that follows.
                    onDeviceStatusChanged((0 != data.readInt()) ? DeviceStatus.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements DeviceStatusChangedCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onDeviceStatusChanged(DeviceStatus value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Null is encoded as a lone 0, and a status as 1 followed by its own
                    // writeToParcel output.
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onDeviceStatusChanged, data, reply, 0);
                    // Rethrows an exception that the receiver's onDeviceStatusChanged reported,
                    // after the blocking transact returns.
                    reply.readException();
                } finally {
                    // Returns both parcels to the pool on every path.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
