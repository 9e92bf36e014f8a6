/*
 * Binder interface that carries one device query result across processes, either onSuccess with a
 * string or onFail with a code and a text. The receiving side extends Stub, whose onTransact
 * unpacks incoming transactions into those two calls. asInterface gives callers either that local
 * object or a Proxy that writes the arguments into a Parcel and sends them over the binder. Both
 * sides must share the same descriptor, transaction codes and argument order.
 */
package com.hihonor.magichome.scenes;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the scene service's device queries (third-party sub device type): the
 * result string, or an error code and text (interface of the service's AIDL contract).
 */
public interface DeviceCallbackBackToUIThread extends IInterface {
    void onSuccess(String data) throws RemoteException;

    void onFail(String errorCode, String errorInfo) throws RemoteException;

    abstract class Stub extends Binder implements DeviceCallbackBackToUIThread {
        private static final String DESCRIPTOR = "com.hihonor.magichome.scenes.DeviceCallbackBackToUIThread";
        /**
         * Codes start at FIRST_CALL_TRANSACTION. The number, not the method name, selects the call
         * on the other side, so both peers need the same offsets.
         */
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFail = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on it returns the
            // object itself.
            attachInterface(this, DESCRIPTOR);
        }

        public static DeviceCallbackBackToUIThread asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // When the binder lives in this process the Stub itself is found, and calls reach it
            // directly without parceling; otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof DeviceCallbackBackToUIThread) {
                return (DeviceCallbackBackToUIThread) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the interface query with the descriptor so a peer can check which
                    // interface it reached.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess:
                    // Throws SecurityException if the caller's interface token is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    onSuccess(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFail:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must follow the Proxy's write order, code first and then info, or the
                    // two strings swap.
                    String errorCode = data.readString();
                    onFail(errorCode, data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    // Codes other than the two calls go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements DeviceCallbackBackToUIThread {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onSuccess(String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(result);
                    // Flags 0 makes a blocking two-way call: the caller waits for the receiver,
                    // and readException rethrows any exception the receiver wrote into the reply.
                    remote.transact(TRANSACTION_onSuccess, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, whether or not transact threw.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFail(String errorCode, String errorInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(errorCode);
                    data.writeString(errorInfo);
                    remote.transact(TRANSACTION_onFail, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
