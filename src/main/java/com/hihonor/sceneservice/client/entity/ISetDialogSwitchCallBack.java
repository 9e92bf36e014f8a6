/*
 * Hand-written Binder glue for a callback reporting one flag. asInterface returns the Stub itself
 * in the same process or wraps a remote binder in a Proxy. The Proxy's onResult parcels the token
 * and the flag as an int and waits for the transaction. Stub.onTransact then verifies the token,
 * rebuilds the flag and calls the subclass.
 */
package com.hihonor.sceneservice.client.entity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback from the scene service: Reports whether the scene service applied the dialog switch.
 */
public interface ISetDialogSwitchCallBack extends IInterface {
    void onResult(boolean result) throws RemoteException;

    /**
     * Local side of the callback; the service calls it through its binder.
     */
    abstract class Stub extends Binder implements ISetDialogSwitchCallBack {
        private static final String DESCRIPTOR = "com.hihonor.sceneservice.client.entity.ISetDialogSwitchCallBack";
        /**
         * The single transaction code; other codes, apart from the interface query, go to Binder's
         * default handling.
         */
        static final int TRANSACTION_ON_RESULT = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISetDialogSwitchCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISetDialogSwitchCallBack) {
                return (ISetDialogSwitchCallBack) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_ON_RESULT) {
                // Throws SecurityException if the parcel does not start with DESCRIPTOR as its
                // token.
                data.enforceInterface(DESCRIPTOR);
                onResult(data.readInt() != 0);
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
            // Answers Binder's interface query with DESCRIPTOR so a remote end can learn which
            // interface this binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISetDialogSwitchCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(boolean result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 for true and 0 for false, matching the != 0 read in onTransact.
                    data.writeInt(result ? 1 : 0);
                    remote.transact(TRANSACTION_ON_RESULT, data, reply, 0);
                    // After the blocking call, readException rethrows any exception the remote
                    // side wrote; otherwise it returns and both parcels are recycled.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
