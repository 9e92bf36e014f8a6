/*
 * Carries the results of device parameter and user management from one process to another over
 * binder. A receiver subclasses Stub and implements the three methods. A sender turns the
 * receiver's IBinder into this interface with Stub.asInterface, which gives the Stub itself in the
 * same process or a Proxy otherwise. Each Proxy method writes the interface token and its
 * arguments into a Parcel and sends them under a fixed transaction code. Stub.onTransact checks
 * the token, reads the arguments back in the same order and calls the matching method, so both
 * ends must agree on the codes, the descriptor and the field order.
 */
package com.hihonor.hwddmp.health.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.hihonor.hwddmp.health.data.DeviceParameter;
import com.hihonor.hwddmp.health.data.UserInfo;
import java.util.List;

/**
 * Result of managing the parameters or users of a health device, across processes.
 */
public interface HealthInfoManageCallback extends IInterface {
    void onParaInfoSuccess(String operation, DeviceParameter deviceParameter) throws RemoteException;

    void onUserInfoSuccess(String operation, List<UserInfo> userInfos) throws RemoteException;

    void onFailed(String operation, int errorCode, String errorMsg) throws RemoteException;

    abstract class Stub extends Binder implements HealthInfoManageCallback {
        /**
         * Interface token written first into every call and checked by the receiver; a Stub and a
         * Proxy holding different strings reject each other's calls.
         */
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.health.callback.HealthInfoManageCallback";

        /**
         * Codes count up from FIRST_CALL_TRANSACTION, which is 1, so the three methods use 1, 2
         * and 3; Proxy and Stub must map each method to the same number.
         */
        static final int TRANSACTION_onParaInfoSuccess = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onUserInfoSuccess = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onFailed = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface returns it, which
            // lets asInterface skip parceling for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder lives in this process,
         * and otherwise a new Proxy that forwards each call across processes.
         */
        public static HealthInfoManageCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof HealthInfoManageCallback) {
                return (HealthInfoManageCallback) iin;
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
                // System query for the interface name, answered without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onParaInfoSuccess: {
                    // Throws SecurityException when the caller wrote a different interface token,
                    // before any field is read.
                    data.enforceInterface(DESCRIPTOR);
                    String operation = data.readString();
                    // A leading int marks presence: 0 means the sender passed null, and any other
                    // value means a DeviceParameter follows.
                    DeviceParameter deviceParameter = (0 != data.readInt()) ? DeviceParameter.CREATOR.createFromParcel(data) : null;
                    onParaInfoSuccess(operation, deviceParameter);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUserInfoSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    String operation = data.readString();
                    // Rebuilds the list written by writeTypedList; a null list sent by the Proxy
                    // arrives here as null, not as an empty list.
                    List<UserInfo> userInfos = data.createTypedArrayList(UserInfo.CREATOR);
                    onUserInfoSuccess(operation, userInfos);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    String operation = data.readString();
                    int errorCode = data.readInt();
                    String errorMsg = data.readString();
                    onFailed(operation, errorCode, errorMsg);
                    reply.writeNoException();
                    return true;
                }
                // Other codes go to Binder, which handles its own system codes and returns false
                // for the rest.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements HealthInfoManageCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onParaInfoSuccess(String operation, DeviceParameter deviceParameter) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(operation);
                    // Writes 1 then the object, or a lone 0 for null, matching the flag the Stub
                    // reads before calling DeviceParameter.CREATOR.
                    if (deviceParameter != null) { data.writeInt(1); deviceParameter.writeToParcel(data, 0); } else { data.writeInt(0); }
                    // Flags 0 makes a blocking call that returns only after the receiver's method
                    // has run and its reply has been written.
                    mRemote.transact(TRANSACTION_onParaInfoSuccess, data, reply, 0);
                    // Rethrows on this side an exception that the receiver reported in the reply.
                    reply.readException();
                } finally {
                    // Runs even when transact throws, so both parcels always go back to the pool.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onUserInfoSuccess(String operation, List<UserInfo> userInfos) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(operation);
                    data.writeTypedList(userInfos);
                    mRemote.transact(TRANSACTION_onUserInfoSuccess, data, reply, 0);
                    reply.readException();
                } finally {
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
