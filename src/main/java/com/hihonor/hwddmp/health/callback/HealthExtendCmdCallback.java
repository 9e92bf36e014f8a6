/*
 * Returns the answer to an extended command from one process to another over Binder, as a result
 * code plus a command id and a params string. A receiver extends Stub, and the answering side gets
 * a HealthExtendCmdCallback from asInterface and calls onResponse. In the same process this is the
 * Stub itself. Across processes, Proxy writes the three values in order and transacts, and
 * onTransact reads them back in that order before calling onResponse.
 */
package com.hihonor.hwddmp.health.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Answer to an extended command of a health device, across processes.
 */
public interface HealthExtendCmdCallback extends IInterface {
    void onResponse(int resultCode, String cmdId, String params) throws RemoteException;

    abstract class Stub extends Binder implements HealthExtendCmdCallback {
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.health.callback.HealthExtendCmdCallback";

        /**
         * This is the only call code, 1, taken from FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_onResponse = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static HealthExtendCmdCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof HealthExtendCmdCallback) {
                return (HealthExtendCmdCallback) iin;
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
                case TRANSACTION_onResponse: {
                    // Rejects a parcel whose interface token differs from DESCRIPTOR with a
                    // SecurityException before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    String cmdId = data.readString();
                    // cmdId and then params are read in the order the Proxy wrote them. Both are
                    // strings, so swapping the reads would not fail, only exchange the two values.
                    String params = data.readString();
                    onResponse(resultCode, cmdId, params);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Other codes go to Binder's default handling, which covers the platform's own
                    // transactions.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements HealthExtendCmdCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onResponse(int resultCode, String cmdId, String params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resultCode);
                    data.writeString(cmdId);
                    data.writeString(params);
                    // Flags 0 make this synchronous: it returns once the remote onResponse has
                    // finished and the reply has been written.
                    mRemote.transact(TRANSACTION_onResponse, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled in finally, whether the call succeeded or threw.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
