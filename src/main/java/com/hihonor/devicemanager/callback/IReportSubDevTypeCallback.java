/*
 * Tells a caller in another process how a sub-device type report ended: onReportSuccess with no
 * data or onReportFailed with an int error code. asInterface wraps a remote IBinder in a Proxy or
 * returns the local Stub as is. Each Proxy method puts the interface token and its argument into a
 * Parcel, transacts synchronously and rethrows any reported exception. Stub.onTransact checks the
 * token, reads the argument and calls the implementation. Default does nothing in both methods.
 */
package com.hihonor.devicemanager.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of a sub-device type report
 */
public interface IReportSubDevTypeCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.devicemanager.callback.IReportSubDevTypeCallback";

    void onReportFailed(int errorCode) throws RemoteException;

    void onReportSuccess() throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements IReportSubDevTypeCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onReportFailed(int errorCode) throws RemoteException {
        }

        @Override
        public void onReportSuccess() throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements IReportSubDevTypeCallback {
        /**
         * Codes 1 and 2; each must match between the Proxy method and the onTransact case.
         */
        static final int TRANSACTION_onReportFailed = 1;

        static final int TRANSACTION_onReportSuccess = 2;

        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IReportSubDevTypeCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A local binder already is the implementation, so it is returned without a Proxy and
            // calls become plain method calls.
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof IReportSubDevTypeCallback) {
                return (IReportSubDevTypeCallback) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query before dispatching method codes.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onReportFailed:
                    data.enforceInterface(DESCRIPTOR);
                    // The single int written by Proxy.onReportFailed.
                    int errorCode = data.readInt();
                    onReportFailed(errorCode);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onReportSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    // The success call has no payload; only the token was checked.
                    onReportSuccess();
                    reply.writeNoException();
                    return true;
                default:
                    // Unrecognised codes fall through to Binder, which returns false for codes it
                    // does not handle.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IReportSubDevTypeCallback {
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
            public void onReportFailed(int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errorCode);
                    // A synchronous call: it waits for the receiver's onReportFailed, then
                    // readException rethrows anything it reported.
                    this.mRemote.transact(TRANSACTION_onReportFailed, data, reply, 0);
                    reply.readException();
                } finally {
                    // Released in finally so the pooled parcels go back even if transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onReportSuccess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No argument follows the token for the success call.
                    this.mRemote.transact(TRANSACTION_onReportSuccess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
