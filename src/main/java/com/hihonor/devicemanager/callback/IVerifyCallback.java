/*
 * Defines a Binder interface that carries a device verification result between processes: a pass
 * with a device id, or a failure with extra info. Stub is the receiving side and unpacks incoming
 * parcels by transaction code into calls on the abstract methods. Proxy is the sending side and
 * packs the same arguments under the same codes. asInterface chooses between a local object and a
 * Proxy. Both sides must agree on DESCRIPTOR, on code 1 for pass and 2 for fail, and on exactly
 * one string per call. Default supplies empty implementations with no binder.
 */
package com.hihonor.devicemanager.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVerifyCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.devicemanager.callback.IVerifyCallback";

    void onDeviceVerifyFail(String extInfo) throws RemoteException;

    void onDeviceVerifyPass(String deviceId) throws RemoteException;

    abstract class Stub extends Binder implements IVerifyCallback {
        /**
         * These codes must match the literals used in Proxy.transact and in onTransact: pass is 1
         * and fail is 2.
         */
        static final int TRANSACTION_onDeviceVerifyPass = 1;

        static final int TRANSACTION_onDeviceVerifyFail = 2;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        public static IVerifyCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return (IVerifyCallback) null;
            }
            // For a binder living in this process the lookup returns the Stub itself, so calls
            // skip parceling. A remote binder yields null and is wrapped in a Proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IVerifyCallback)) {
                return new Proxy(iBinder);
            }
            return (IVerifyCallback) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Only codes from 1 to 16777215 have their interface token checked. A parcel written
            // under another descriptor therefore fails here, before any argument is read.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface(DESCRIPTOR);
            }
            // A descriptor query is answered by writing DESCRIPTOR into the reply parcel.
            if (i == 1598968902) {
                parcel2.writeString(DESCRIPTOR);
                return true;
            } else if (i == 1) {
                String readString = parcel.readString();
                onDeviceVerifyPass(readString);
                parcel2.writeNoException();
                return true;
            } else if (i != 2) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                String readString2 = parcel.readString();
                onDeviceVerifyFail(readString2);
                parcel2.writeNoException();
                return true;
            }
        }

        public static class Proxy implements IVerifyCallback {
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

            public void onDeviceVerifyPass(String deviceId) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(deviceId);
                    // Flags 0 make this a blocking call. readException then rethrows any exception
                    // the receiving side reported.
                    this.mRemote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void onDeviceVerifyFail(String extInfo) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(extInfo);
                    this.mRemote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    /**
     * Both calls do nothing, and asBinder returns null.
     */
    class Default implements IVerifyCallback {
        public void onDeviceVerifyPass(String deviceId) throws RemoteException {
        }

        public void onDeviceVerifyFail(String extInfo) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
