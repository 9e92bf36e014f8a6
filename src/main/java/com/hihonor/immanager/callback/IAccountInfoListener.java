/*
 * Binder interface with one synchronous call that returns a string. Proxy writes the interface
 * token and envInfo into a parcel, transacts, rethrows any exception the other side recorded and
 * reads back the result. Stub checks the token, calls queryAccountInfo on itself and writes the
 * answer. asInterface chooses between the two, so a caller in the same process skips parceling.
 * Both sides must agree on the descriptor and the transaction code.
 */
package com.hihonor.immanager.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder listener through which the IM service asks a client app for its account info (a JSON
 * text) for the environment it names.
 */
public interface IAccountInfoListener extends IInterface {
    String queryAccountInfo(String envInfo) throws RemoteException;

    /**
     * Receiving side: unpacks each call and runs it on this object.
     */
    abstract class Stub extends Binder implements IAccountInfoListener {
        /**
         * Must equal the token the proxy writes; enforceInterface rejects a call whose token
         * differs.
         */
        private static final String DESCRIPTOR = "com.hihonor.immanager.callback.IAccountInfoListener";

        static final int TRANSACTION_queryAccountInfo = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface finds it and
            // asInterface returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object for a binder of this process, else a proxy that sends each call.
         */
        public static IAccountInfoListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAccountInfoListener) {
                return (IAccountInfoListener) iin;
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
                // Answers the framework's query for the descriptor with the same string.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_queryAccountInfo:
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.queryAccountInfo(data.readString());
                    // The no-exception marker is written before the result, because the proxy
                    // reads the exception slot first.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAccountInfoListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String queryAccountInfo(String envInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(envInfo);
                    // Flags 0 make the call two-way: it blocks until the stub has written its
                    // reply.
                    mRemote.transact(TRANSACTION_queryAccountInfo, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
