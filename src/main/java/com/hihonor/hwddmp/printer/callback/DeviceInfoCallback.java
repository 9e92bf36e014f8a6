/*
 * Passes a DeviceInfo, or null, from a printer service to a client callback over binder. The
 * client implements onDeviceInfoGot on a Stub. The service wraps the client's binder with
 * asInterface, which returns the object itself in the same process and a Proxy otherwise. The
 * Proxy writes the token, a presence int and the DeviceInfo, and Stub.onTransact reads them back
 * in that order after checking the token.
 */
package com.hihonor.hwddmp.printer.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.hwddmp.discover.DeviceInfo;

/**
 * Callback the printer service calls back through binder.
 */
public interface DeviceInfoCallback extends IInterface {
    void onDeviceInfoGot(DeviceInfo value) throws RemoteException;

    abstract class Stub extends Binder implements DeviceInfoCallback {
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.printer.callback.DeviceInfoCallback";

        /**
         * Only one method, so it takes FIRST_CALL_TRANSACTION, which is 1.
         */
        static final int TRANSACTION_onDeviceInfoGot = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Never returns a Proxy for a null binder; null comes back instead.
         */
        public static DeviceInfoCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof DeviceInfoCallback) {
                return (DeviceInfoCallback) iin;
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
                case TRANSACTION_onDeviceInfoGot:
                    data.enforceInterface(DESCRIPTOR);
                    // Presence int first: 0 gives null, and anything else makes DeviceInfo.CREATOR
                    // rebuild the object from the following bytes.
                    onDeviceInfoGot((0 != data.readInt()) ? DeviceInfo.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements DeviceInfoCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onDeviceInfoGot(DeviceInfo value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and the object, or just 0, so the Stub's flag check can restore a
                    // null argument.
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Waits for the receiver, because flags 0 is a two-way call, and then checks
                    // the reply for a reported exception.
                    mRemote.transact(TRANSACTION_onDeviceInfoGot, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled even if transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
