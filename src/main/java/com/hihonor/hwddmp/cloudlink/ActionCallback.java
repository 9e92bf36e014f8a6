/*
 * Defines a two-method Binder callback by which a cloud link action reports success, or failure
 * with a reason and a code. A caller in another process gets a Proxy from asInterface. The Proxy's
 * methods write the arguments into a Parcel and transact. On the other side, the Stub's onTransact
 * reads them back in the same order and calls the implementation. Both sides must share the
 * descriptor and the transaction codes.
 */
package com.hihonor.hwddmp.cloudlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Result of one cloud link action (connect, disconnect, publish, subscribe, unsubscribe).
 */
public interface ActionCallback extends IInterface {
    void onActionSuccess() throws RemoteException;

    void onActionFailure(String reason, int reasonCode) throws RemoteException;

    /**
     * Receiving side: onTransact unpacks a call and runs it on this object.
     */
    abstract class Stub extends Binder implements ActionCallback {
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.cloudlink.ActionCallback";

        /**
         * Codes follow declaration order, counted from FIRST_CALL_TRANSACTION; sender and receiver
         * must agree on these numbers.
         */
        static final int TRANSACTION_onActionSuccess = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onActionFailure = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ActionCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the binder is the Stub itself, so it is returned as is and calls
            // skip parceling; only a remote binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ActionCallback) {
                return (ActionCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's query for the descriptor, and it is
            // answered before any interface check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onActionSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onActionSuccess();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onActionFailure: {
                    // enforceInterface checks the token written by writeInterfaceToken; the reads
                    // then follow the Proxy's write order, string then int.
                    data.enforceInterface(DESCRIPTOR);
                    String reason = data.readString();
                    int reasonCode = data.readInt();
                    this.onActionFailure(reason, reasonCode);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder, which handles the system transactions and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ActionCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onActionSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes a blocking two-way call; readException rethrows an exception
                    // the other side wrote in place of writeNoException.
                    remote.transact(TRANSACTION_onActionSuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Parcels come from a pool, so both go back even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onActionFailure(String reason, int reasonCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(reason);
                    _data.writeInt(reasonCode);
                    remote.transact(TRANSACTION_onActionFailure, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
