/*
 * Binder interface that reports the outcome of waking a device to a caller, possibly in another
 * process. Both the success and failure calls carry the same three arguments: udid, reqId and ip.
 * Stub.asInterface returns the local Stub in the same process and a Proxy otherwise. The Proxy
 * parcels the token and arguments and transacts them, and Stub.onTransact reads them back in the
 * same order and invokes the implementation.
 */
package com.hihonor.hwddmp.deviceinfo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback with the outcome of waking up a device
 */
public interface IWakeUpCallback extends IInterface {
    /**
     * The Proxy writes this token and the Stub checks it with enforceInterface. A peer using a
     * different string has its calls rejected.
     */
    String DESCRIPTOR = "com.hihonor.hwddmp.deviceinfo.IWakeUpCallback";

    void onWakeUp(String udid, int reqId, String ip) throws RemoteException;

    void onWakeUpFailed(String udid, int reqId, String ip) throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements IWakeUpCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onWakeUp(String udid, int reqId, String ip) throws RemoteException {
        }

        @Override
        public void onWakeUpFailed(String udid, int reqId, String ip) throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements IWakeUpCallback {
        /**
         * Code 1 is a successful wake-up and code 2 a failed one. Both sides must use the same
         * numbers.
         */
        static final int TRANSACTION_onWakeUp = 1;

        static final int TRANSACTION_onWakeUpFailed = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IWakeUpCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // When the Stub lives in this process, it is returned directly, and calls skip
            // parceling.
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof IWakeUpCallback) {
                return (IWakeUpCallback) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This descriptor query arrives without an interface token, so it is answered before
            // the per-code checks.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onWakeUp: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads udid, reqId and ip in the order Proxy.onWakeUp writes them. Reading
                    // them in another order would mix up the values.
                    String arg0 = data.readString();
                    int arg1 = data.readInt();
                    String arg2 = data.readString();
                    onWakeUp(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onWakeUpFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    int arg1 = data.readInt();
                    String arg2 = data.readString();
                    onWakeUpFailed(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes this stub does not know go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IWakeUpCallback {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onWakeUp(String udid, int reqId, String ip) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the arguments in the order udid, reqId, ip, matching the reads in the
                    // TRANSACTION_onWakeUp branch.
                    _data.writeString(udid);
                    _data.writeInt(reqId);
                    _data.writeString(ip);
                    // Flags 0 make this a blocking call that waits for the remote onWakeUp to
                    // return.
                    this.mRemote.transact(TRANSACTION_onWakeUp, _data, _reply, 0);
                    // Rethrows an exception the remote side put in the reply. A success reply
                    // holds writeNoException, so nothing is thrown.
                    _reply.readException();
                } finally {
                    // The parcels are recycled in finally, so they return to the pool even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onWakeUpFailed(String udid, int reqId, String ip) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udid);
                    _data.writeInt(reqId);
                    _data.writeString(ip);
                    // Uses the failure code with the same argument layout as onWakeUp, so only the
                    // code tells the receiver which callback to run.
                    this.mRemote.transact(TRANSACTION_onWakeUpFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
