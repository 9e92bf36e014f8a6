/*
 * Returns the result of a device list request from one process to another over Binder: a list of
 * id strings on success, or one error string on failure. The receiving side extends Stub and
 * implements both methods. The sending side turns the IBinder it was given into this interface
 * with Stub.asInterface and calls a method, and the Proxy packs that call into a Parcel and sends
 * it with transact. Stub.onTransact then reads the values back in the same order and calls the
 * implementation.
 */
package com.hihonor.clouddevicemanager.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder callback of a cloud device list request
 */
public interface GetListCallback extends IInterface {
    /**
     * Each Proxy call writes this as its interface token, and enforceInterface in onTransact
     * checks it, so both processes need the identical string.
     */
    String DESCRIPTOR = "com.hihonor.clouddevicemanager.service.GetListCallback";

    void onGetListSuccess(List<String> deviceIds) throws RemoteException;

    void onGetListFail(String errorInfo) throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements GetListCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onGetListSuccess(List<String> deviceIds) throws RemoteException {
        }

        @Override
        public void onGetListFail(String errorInfo) throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements GetListCallback {
        /**
         * These codes are the wire contract with the Proxy in the other process, so renumbering
         * either one breaks calls between builds that differ.
         */
        static final int TRANSACTION_onGetListSuccess = 1;

        static final int TRANSACTION_onGetListFail = 2;

        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder that lives in this process gives the object itself,
         * with no parceling. Any other binder gets a new Proxy.
         */
        public static GetListCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof GetListCallback) {
                return (GetListCallback) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query is answered before any interface check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onGetListSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    // A list that the Proxy wrote as null comes back as null, so onGetListSuccess
                    // may receive null as well as an empty list.
                    List<String> deviceIds = data.createStringArrayList();
                    onGetListSuccess(deviceIds);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onGetListFail:
                    data.enforceInterface(DESCRIPTOR);
                    String errorInfo = data.readString();
                    onGetListFail(errorInfo);
                    reply.writeNoException();
                    return true;
                default:
                    // Codes other than 1 and 2 go to Binder, which returns false for any code it
                    // does not handle.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements GetListCallback {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onGetListSuccess(List<String> deviceIds) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringList(deviceIds);
                    // Flags 0 make this a two-way call, so it blocks until the receiver's
                    // onTransact has run and the reply is filled.
                    this.mRemote.transact(TRANSACTION_onGetListSuccess, data, reply, 0);
                    // Rethrows an exception that the receiving side recorded in the reply.
                    reply.readException();
                } finally {
                    // Both parcels return to the pool in finally, even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onGetListFail(String errorInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(errorInfo);
                    this.mRemote.transact(TRANSACTION_onGetListFail, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
