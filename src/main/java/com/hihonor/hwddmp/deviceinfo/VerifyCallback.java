/*
 * Binder interface with two outcomes of a device verification: pass, with the peer's BasicInfo, or
 * fail, with a detail string. It is laid out like RequestPinCallback. Proxy turns each call into a
 * transaction that carries the interface token and one argument. Stub.onTransact picks the method
 * by transaction code, checks the token, reads the argument, invokes the implementation and then
 * writes an empty reply. asInterface returns the local Stub when the binder lives in this process
 * and a Proxy otherwise.
 */
package com.hihonor.hwddmp.deviceinfo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback with the outcome of a device verification
 */
public interface VerifyCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.hwddmp.deviceinfo.VerifyCallback";

    void onDeviceVerifyPass(BasicInfo peerBasicInfo) throws RemoteException;

    void onDeviceVerifyFail(String errorDetail) throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements VerifyCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onDeviceVerifyPass(BasicInfo peerBasicInfo) throws RemoteException {
        }

        @Override
        public void onDeviceVerifyFail(String errorDetail) throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements VerifyCallback {
        /**
         * Codes 1 and 2 tell the two methods apart on the wire; Proxy and onTransact must agree,
         * and a new method needs a new code, not a reused one.
         */
        static final int TRANSACTION_onDeviceVerifyPass = 1;

        static final int TRANSACTION_onDeviceVerifyFail = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static VerifyCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof VerifyCallback) {
                return (VerifyCallback) localInterface;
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
                case TRANSACTION_onDeviceVerifyPass: {
                    data.enforceInterface(DESCRIPTOR);
                    // readTypedObject reads the presence marker written by writeTypedObject, so a
                    // null peerBasicInfo sent by Proxy arrives as null rather than failing.
                    BasicInfo arg0 = data.readTypedObject(BasicInfo.CREATOR);
                    onDeviceVerifyPass(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDeviceVerifyFail: {
                    data.enforceInterface(DESCRIPTOR);
                    // readString returns null when the sender wrote a null detail.
                    String arg0 = data.readString();
                    onDeviceVerifyFail(arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements VerifyCallback {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onDeviceVerifyPass(BasicInfo peerBasicInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedObject sends a null argument as a marker only; a non-null
                    // BasicInfo is written by its writeToParcel, which must match what
                    // BasicInfo.CREATOR reads.
                    _data.writeTypedObject(peerBasicInfo, 0);
                    // Blocks until the receiving Stub returns; readException rethrows a failure it
                    // reported.
                    this.mRemote.transact(TRANSACTION_onDeviceVerifyPass, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceVerifyFail(String errorDetail) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(errorDetail);
                    this.mRemote.transact(TRANSACTION_onDeviceVerifyFail, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
