/*
 * Declares a one-method Binder interface that delivers an int pin-request result, in the usual
 * AIDL shape. Stub is the receiving side, Proxy the sending side, and asInterface picks between
 * them. A caller gets the interface from an IBinder through asInterface and calls
 * onRequestPinResult. When the binder is in another process, the Proxy marshals the int and the
 * remote Stub's onTransact unmarshals it and calls the implementation.
 */
package com.hihonor.hwddmp.deviceinfo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback with the result of a pin request
 */
public interface RequestPinCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.hwddmp.deviceinfo.RequestPinCallback";

    void onRequestPinResult(int result) throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements RequestPinCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onRequestPinResult(int result) throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements RequestPinCallback {
        /**
         * Transaction code shared by Proxy and onTransact; both sides must use the same number.
         */
        static final int TRANSACTION_onRequestPinResult = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static RequestPinCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A binder from this process returns the Stub itself, so calls skip marshalling; any
            // other binder is wrapped in a Proxy.
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof RequestPinCallback) {
                return (RequestPinCallback) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query; answering it lets the
            // other side check which interface this binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onRequestPinResult: {
                    // enforceInterface checks the token that Proxy wrote first and throws on a
                    // mismatch; the int is then read in the order Proxy wrote it.
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    onRequestPinResult(arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements RequestPinCallback {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onRequestPinResult(int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    // Flags 0 make this a synchronous call; readException rethrows any exception
                    // the remote side reported in place of writeNoException.
                    this.mRemote.transact(TRANSACTION_onRequestPinResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
