/*
 * Defines the Binder contract through which a cloud operation reports back to its requester: a
 * progress code, a plain success, a success with a response text, or a failure with a code and a
 * message. A receiver extends Stub and implements the four methods. The sender turns the
 * receiver's IBinder into a callable object with Stub.asInterface, which returns the receiver
 * itself inside one process and a Proxy otherwise. Each Proxy method writes the interface token
 * and its arguments into a Parcel and sends it under a fixed transaction code. Stub.onTransact
 * then reads them back in the same order and calls the matching method.
 */
package com.hihonor.clouddevicemanager.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of a cloud operation: progress, success (with the response) or failure
 */
public interface OperationCallback extends IInterface {
    /**
     * Token written at the head of every call and checked when it arrives; both sides must use the
     * same text or enforceInterface rejects the call, and queryLocalInterface only finds a Stub
     * registered under it.
     */
    String DESCRIPTOR = "com.hihonor.clouddevicemanager.service.OperationCallback";

    void onSuccess() throws RemoteException;

    void onSuccessResponse(String response) throws RemoteException;

    /**
     * The arguments travel in this order, code before message; Proxy writes them and Stub reads
     * them in exactly this order.
     */
    void onFailure(String errorCode, String errorMessage) throws RemoteException;

    void onProcess(int processCode) throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements OperationCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onSuccess() throws RemoteException {
        }

        @Override
        public void onSuccessResponse(String response) throws RemoteException {
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) throws RemoteException {
        }

        @Override
        public void onProcess(int processCode) throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements OperationCallback {
        /**
         * Transaction codes shared by Stub.onTransact and Proxy; each value must be the same on
         * both sides, and any other code falls through to Binder's own handling.
         */
        static final int TRANSACTION_onSuccess = 1;

        static final int TRANSACTION_onSuccessResponse = 2;

        static final int TRANSACTION_onFailure = 3;

        static final int TRANSACTION_onProcess = 4;

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface in the same process
         * returns it directly instead of a Proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local Stub when the binder lives in this process,
         * so calls are then plain Java calls with no Parcel. Otherwise it returns a new Proxy
         * around the binder, and a fresh Proxy is made on each call.
         */
        public static OperationCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof OperationCallback) {
                return (OperationCallback) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's query for the interface name; it is
            // answered with DESCRIPTOR and carries no token to check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onSuccess:
                    // Throws SecurityException when the caller's token differs from DESCRIPTOR, so
                    // a Parcel meant for another interface never reaches onSuccess.
                    data.enforceInterface(DESCRIPTOR);
                    onSuccess();
                    // Writes the no-exception marker that Proxy's readException reads first from
                    // the reply.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onSuccessResponse:
                    data.enforceInterface(DESCRIPTOR);
                    String response = data.readString();
                    onSuccessResponse(response);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFailure:
                    data.enforceInterface(DESCRIPTOR);
                    // Must read in the same order as Proxy.onFailure writes, errorCode first and
                    // then errorMessage; if only one side swapped its order, the two strings would
                    // arrive swapped.
                    String errorCode = data.readString();
                    String errorMessage = data.readString();
                    onFailure(errorCode, errorMessage);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onProcess:
                    data.enforceInterface(DESCRIPTOR);
                    int processCode = data.readInt();
                    onProcess(processCode);
                    reply.writeNoException();
                    return true;
                default:
                    // Codes not handled above go to Binder.onTransact, which returns false for
                    // codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements OperationCallback {
            /**
             * The binder every call is sent through; asBinder returns it, so the proxy can be
             * passed on or compared by its binder.
             */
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
            public void onSuccess() throws RemoteException {
                // Both Parcels come from the shared pool and are given back in the finally block,
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a two-way call: this thread waits until the remote
                    // onTransact has returned.
                    this.mRemote.transact(TRANSACTION_onSuccess, data, reply, 0);
                    // Rethrows on this side any exception the remote wrote into the reply; when
                    // none was written it returns normally.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSuccessResponse(String response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null response is written as null and read back as null by the Stub, so
                    // receivers must handle null.
                    data.writeString(response);
                    this.mRemote.transact(TRANSACTION_onSuccessResponse, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(errorCode);
                    data.writeString(errorMessage);
                    this.mRemote.transact(TRANSACTION_onFailure, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onProcess(int processCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(processCode);
                    this.mRemote.transact(TRANSACTION_onProcess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
