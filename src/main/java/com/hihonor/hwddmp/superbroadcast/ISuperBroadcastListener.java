/*
 * Declares a Binder callback for broadcast data and an enable signal, in the standard Android AIDL
 * shape. A receiving process subclasses Stub, whose onTransact unpacks incoming transactions and
 * calls the two methods. A sending process wraps a remote IBinder with asInterface and gets a
 * Proxy, which writes the interface token and arguments into a Parcel and sends it as a one-way
 * transaction. The transaction codes and the descriptor string must match on both sides.
 */
package com.hihonor.hwddmp.superbroadcast;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISuperBroadcastListener extends IInterface {
    void onDataReceived(byte[] data) throws RemoteException;

    void onEnable() throws RemoteException;

    public static abstract class Stub extends Binder implements ISuperBroadcastListener {
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.superbroadcast.ISuperBroadcastListener";
        /**
         * Codes shared by Proxy, which sends them, and onTransact, which dispatches on them.
         */
        static final int TRANSACTION_onDataReceived = 1;
        static final int TRANSACTION_onEnable = 2;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in the same
            // process return it directly, skipping any Parcel round trip.
            attachInterface(this, "com.hihonor.hwddmp.superbroadcast.ISuperBroadcastListener");
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process,
         * and otherwise a Proxy that marshals each call.
         */
        public static ISuperBroadcastListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.hihonor.hwddmp.superbroadcast.ISuperBroadcastListener");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ISuperBroadcastListener)) {
                return new Proxy(iBinder);
            }
            return (ISuperBroadcastListener) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements ISuperBroadcastListener {
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.hwddmp.superbroadcast.ISuperBroadcastListener";
            }

            @Override // com.hihonor.hwddmp.superbroadcast.ISuperBroadcastListener
            public void onDataReceived(byte[] data) throws RemoteException {
                Parcel acquire = Parcel.obtain();
                try {
                    acquire.writeInterfaceToken("com.hihonor.hwddmp.superbroadcast.ISuperBroadcastListener");
                    acquire.writeByteArray(data);
                    // The last argument is IBinder.FLAG_ONEWAY and the reply Parcel is null, so
                    // the call returns without waiting for the receiver or any result.
                    this.mRemote.transact(1, acquire, null, 1);
                } finally {
                    // The Parcel is recycled in finally so it goes back to the pool even when
                    // transact throws RemoteException.
                    acquire.recycle();
                }
            }

            @Override // com.hihonor.hwddmp.superbroadcast.ISuperBroadcastListener
            public void onEnable() throws RemoteException {
                Parcel acquire = Parcel.obtain();
                try {
                    acquire.writeInterfaceToken("com.hihonor.hwddmp.superbroadcast.ISuperBroadcastListener");
                    this.mRemote.transact(2, acquire, null, 1);
                } finally {
                    acquire.recycle();
                }
            }
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                if (i != 2) {
                    if (i != 1598968902) {
                        return super.onTransact(i, parcel, parcel2, i2);
                    }
                    parcel2.writeString("com.hihonor.hwddmp.superbroadcast.ISuperBroadcastListener");
                    return true;
                }
                // enforceInterface checks the token the Proxy wrote first and throws
                // SecurityException on a mismatch, before any argument is read.
                parcel.enforceInterface("com.hihonor.hwddmp.superbroadcast.ISuperBroadcastListener");
                onEnable();
                return true;
            }
            parcel.enforceInterface("com.hihonor.hwddmp.superbroadcast.ISuperBroadcastListener");
            // createByteArray reads back exactly what writeByteArray wrote, so a null array sent
            // by the proxy arrives as null.
            onDataReceived(parcel.createByteArray());
            return true;
        }
    }
}
