/*
 * Returns the result of a device refresh to a caller in another process: a list of device id
 * strings on success or an int error code on failure. The Proxy serialises a call into a Parcel
 * behind the interface token, and Stub.onTransact validates that token, reads the same fields in
 * the same order and calls the implementation. asInterface picks between the two by whether the
 * binder is local. Default implements both methods as no-ops.
 */
package com.hihonor.devicemanager.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder callback of a cloud device refresh: the refreshed device ids, or the error
 */
public interface IDeviceRefreshCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.devicemanager.callback.IDeviceRefreshCallback";

    void onRefreshFailed(int errorCode) throws RemoteException;

    void onRefreshSuccess(List<String> list) throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements IDeviceRefreshCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onRefreshFailed(int errorCode) throws RemoteException {
        }

        @Override
        public void onRefreshSuccess(List<String> list) throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements IDeviceRefreshCallback {
        /**
         * Codes 1 and 2 must stay aligned with the Proxy methods that send them.
         */
        static final int TRANSACTION_onRefreshFailed = 1;

        static final int TRANSACTION_onRefreshSuccess = 2;

        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceRefreshCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A binder from this process already implements the interface, so it is returned as is
            // and calls stay direct.
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof IDeviceRefreshCallback) {
                return (IDeviceRefreshCallback) localInterface;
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
                case TRANSACTION_onRefreshFailed:
                    data.enforceInterface(DESCRIPTOR);
                    int errorCode = data.readInt();
                    onRefreshFailed(errorCode);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onRefreshSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    // createStringArrayList reads the length-prefixed list that writeStringList
                    // produced; a null list sent by the Proxy arrives as null rather than as an
                    // empty list.
                    List<String> list = data.createStringArrayList();
                    onRefreshSuccess(list);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IDeviceRefreshCallback {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Answers from the local constant; no transaction is made.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onRefreshFailed(int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errorCode);
                    // A synchronous transact: it returns after the receiver finishes, and
                    // readException rethrows any exception the receiver wrote into the reply.
                    this.mRemote.transact(TRANSACTION_onRefreshFailed, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onRefreshSuccess(List<String> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The list is written as its size followed by each string, the layout the
                    // Stub's createStringArrayList expects.
                    data.writeStringList(list);
                    this.mRemote.transact(TRANSACTION_onRefreshSuccess, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so failures still return them to the
                    // pool.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
