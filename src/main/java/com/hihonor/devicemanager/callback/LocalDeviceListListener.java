/*
 * Defines a Binder interface that reports a change in the local device list as two strings: a
 * device type and a result. Stub handles incoming transaction 1 by reading the two strings in
 * order and calling onLocalDeviceListChange. Proxy writes the strings in the same order, sends
 * code 1 and waits for the reply. asInterface returns the local object when the binder is in this
 * process and a Proxy otherwise. Default is a no-op with no binder.
 */
package com.hihonor.devicemanager.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LocalDeviceListListener extends IInterface {
    String DESCRIPTOR = "com.hihonor.devicemanager.callback.LocalDeviceListListener";

    void onLocalDeviceListChange(String deviceType, String result) throws RemoteException;

    abstract class Stub extends Binder implements LocalDeviceListListener {
        static final int TRANSACTION_onLocalDeviceListChange = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static LocalDeviceListListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return (LocalDeviceListListener) null;
            }
            // A same-process Stub is returned as is, so calls reach it without parceling.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof LocalDeviceListListener)) {
                return new Proxy(iBinder);
            }
            return (LocalDeviceListListener) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Codes from 1 to 16777215 must carry the matching interface token. enforceInterface
            // checks it before any argument is read.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface(DESCRIPTOR);
            }
            if (i == 1598968902) {
                parcel2.writeString(DESCRIPTOR);
                return true;
            } else if (i != 1) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                // The read order must match the write order in Proxy: type first, then the list.
                String readString = parcel.readString();
                String readString2 = parcel.readString();
                onLocalDeviceListChange(readString, readString2);
                parcel2.writeNoException();
                return true;
            }
        }

        public static class Proxy implements LocalDeviceListListener {
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void onLocalDeviceListChange(String type, String deviceList) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(type);
                    obtain.writeString(deviceList);
                    // Flags 0 make this a blocking call. readException rethrows an exception
                    // reported by the receiver, and the finally block recycles both parcels on
                    // every path.
                    this.mRemote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    class Default implements LocalDeviceListListener {
        public void onLocalDeviceListChange(String type, String deviceList) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
