/*
 * Binder callback with a single method that delivers a ScanStatus, or null, to the process
 * implementing it. A Stub subclass receives the calls: onTransact checks the token, reads a
 * presence flag and the status, and then calls onScanStatusChanged. Proxy sends the calls: it
 * writes the same token, flag and status and performs a blocking transact. asInterface returns the
 * local Stub for an in-process binder and wraps any other binder in a Proxy.
 */
package com.hihonor.hwddmp.printer.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.hwddmp.printer.status.ScanStatus;

/**
 * Callback the printer service calls back through binder.
 */
public interface ScanStatusChangedCallback extends IInterface {
    void onScanStatusChanged(ScanStatus value) throws RemoteException;

    abstract class Stub extends Binder implements ScanStatusChangedCallback {
        /**
         * Both ends must use this exact string, because onTransact rejects any parcel that carries
         * a different token.
         */
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.printer.callback.ScanStatusChangedCallback";

        static final int TRANSACTION_onScanStatusChanged = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ScanStatusChangedCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder owned by this process yields its Stub here, and the call then runs directly
            // without a Parcel.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ScanStatusChangedCallback) {
                return (ScanStatusChangedCallback) iin;
            }
            // A new Proxy is created on each call; it keeps only the binder it wraps.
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
                case TRANSACTION_onScanStatusChanged:
                    data.enforceInterface(DESCRIPTOR);
                    // The int flag comes first: 0 gives a null argument, and anything else makes
                    // CREATOR read a ScanStatus from the rest of the parcel.
                    onScanStatusChanged((0 != data.readInt()) ? ScanStatus.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ScanStatusChangedCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onScanStatusChanged(ScanStatus value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this call wait for the remote method to finish, unlike a
                    // one-way call.
                    mRemote.transact(TRANSACTION_onScanStatusChanged, data, reply, 0);
                    // Turns an exception written by the remote side back into a local exception.
                    reply.readException();
                } finally {
                    // Runs on both success and failure so the pooled parcels are always returned.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
