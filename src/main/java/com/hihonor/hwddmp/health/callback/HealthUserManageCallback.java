/*
 * Carries the result of a user list operation across processes over binder: a success with the
 * list of ExtUserInfo, or a failure with a code and a message. A receiver subclasses Stub. A
 * sender wraps the receiver's IBinder with Stub.asInterface and gets either the local Stub or a
 * Proxy. The Proxy parcels the token and the arguments under one of two codes, and Stub.onTransact
 * checks the token and unpacks the arguments in the same order before calling the method.
 */
package com.hihonor.hwddmp.health.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.hihonor.hwddmp.health.data.ExtUserInfo;
import java.util.List;

/**
 * Result of managing the user list of a health device, across processes.
 */
public interface HealthUserManageCallback extends IInterface {
    void onSuccess(String operation, List<ExtUserInfo> userList) throws RemoteException;

    void onFailed(String operation, int errorCode, String errorMsg) throws RemoteException;

    abstract class Stub extends Binder implements HealthUserManageCallback {
        /**
         * Must match between sender and receiver, because enforceInterface compares it with the
         * token each call carries.
         */
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.health.callback.HealthUserManageCallback";

        /**
         * Success is FIRST_CALL_TRANSACTION (1) and failure is 2; both ends must use the same
         * mapping.
         */
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onFailed = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null stays null; a binder from this process yields the Stub directly with no parceling,
         * and any other binder is wrapped in a Proxy.
         */
        public static HealthUserManageCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof HealthUserManageCallback) {
                return (HealthUserManageCallback) iin;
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
                case TRANSACTION_onSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    String operation = data.readString();
                    // The list arrives as written by writeTypedList, with null preserved as null.
                    List<ExtUserInfo> userList = data.createTypedArrayList(ExtUserInfo.CREATOR);
                    onSuccess(operation, userList);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    String operation = data.readString();
                    // Read order (operation, code, message) must mirror the Proxy's write order,
                    // since parcels carry no field names.
                    int errorCode = data.readInt();
                    String errorMsg = data.readString();
                    onFailed(operation, errorCode, errorMsg);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Hands other codes to Binder, which returns false for those it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements HealthUserManageCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSuccess(String operation, List<ExtUserInfo> userList) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(operation);
                    // Writes the element count and then each element, or -1 alone for a null list.
                    data.writeTypedList(userList);
                    // Blocks until the receiver's onFailed or onSuccess has returned, because
                    // flags 0 is not a one-way call.
                    mRemote.transact(TRANSACTION_onSuccess, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycles both parcels whether or not the call threw.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFailed(String operation, int errorCode, String errorMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(operation);
                    data.writeInt(errorCode);
                    data.writeString(errorMsg);
                    mRemote.transact(TRANSACTION_onFailed, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
