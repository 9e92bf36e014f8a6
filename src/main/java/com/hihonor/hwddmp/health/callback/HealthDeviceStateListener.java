/*
 * Delivers device state changes, as a state int and a product id, from one process to another over
 * Binder. A listener extends Stub, and whoever reports the state gets a HealthDeviceStateListener
 * from asInterface and calls onStateChange. For a binder in the same process, asInterface returns
 * the registered Stub, so the call is direct. Otherwise Proxy parcels the state and the product
 * id, transacts, and Stub.onTransact reads them back in that order before calling the
 * implementation.
 */
package com.hihonor.hwddmp.health.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * State changes of a health device, across processes.
 */
public interface HealthDeviceStateListener extends IInterface {
    void onStateChange(int state, String productId) throws RemoteException;

    abstract class Stub extends Binder implements HealthDeviceStateListener {
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.health.callback.HealthDeviceStateListener";

        /**
         * This is the only call code; it equals FIRST_CALL_TRANSACTION, which is 1.
         */
        static final int TRANSACTION_onStateChange = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static HealthDeviceStateListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof HealthDeviceStateListener) {
                return (HealthDeviceStateListener) iin;
            }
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
                case TRANSACTION_onStateChange: {
                    // Throws SecurityException when the parcel's interface token is not this
                    // DESCRIPTOR, so a call meant for another interface is never misread as a
                    // state change.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must follow the Proxy's write order, the int first and then the
                    // string.
                    int state = data.readInt();
                    String productId = data.readString();
                    onStateChange(state, productId);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements HealthDeviceStateListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onStateChange(int state, String productId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(state);
                    data.writeString(productId);
                    // Flags 0 make this a blocking two-way call. The caller waits until the
                    // listener's onStateChange has run and the reply has come back.
                    mRemote.transact(TRANSACTION_onStateChange, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
