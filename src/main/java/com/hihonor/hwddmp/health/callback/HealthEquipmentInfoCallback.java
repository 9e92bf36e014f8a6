/*
 * Carries the result of an equipment information request across processes over Binder: an
 * EquipmentInfo on success, or an error code and message on failure. An implementation extends
 * Stub, and a sender obtains a HealthEquipmentInfoCallback through asInterface. For a binder in
 * the same process, that is the Stub itself and the calls run directly. For a remote binder it is
 * a Proxy that flattens each call into a Parcel, which Stub.onTransact unpacks field by field in
 * the same order before invoking onSuccess or onFailed.
 */
package com.hihonor.hwddmp.health.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.hihonor.hwddmp.health.data.EquipmentInfo;

/**
 * Equipment information of a health device, or why it could not be read, across processes.
 */
public interface HealthEquipmentInfoCallback extends IInterface {
    void onSuccess(EquipmentInfo equipmentInfo) throws RemoteException;

    void onFailed(int errorCode, String errorMsg) throws RemoteException;

    abstract class Stub extends Binder implements HealthEquipmentInfoCallback {
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.health.callback.HealthEquipmentInfoCallback";

        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION + 0;
        /**
         * onSuccess is code 1 and onFailed is code 2. Both ends must use the same numbering or
         * calls land on the wrong method.
         */
        static final int TRANSACTION_onFailed = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static HealthEquipmentInfoCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This returns an interface only for a binder in this process that was attached with
            // this descriptor. In that case no Proxy is needed.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof HealthEquipmentInfoCallback) {
                return (HealthEquipmentInfoCallback) iin;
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
                    // Answers the platform's descriptor query with the same string that the tokens
                    // are checked against.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    // An int of 0 stands for a null EquipmentInfo. Any other value means the
                    // object follows and is read back through EquipmentInfo.CREATOR.
                    EquipmentInfo equipmentInfo = (0 != data.readInt()) ? EquipmentInfo.CREATOR.createFromParcel(data) : null;
                    onSuccess(equipmentInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    int errorCode = data.readInt();
                    String errorMsg = data.readString();
                    onFailed(errorCode, errorMsg);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements HealthEquipmentInfoCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSuccess(EquipmentInfo equipmentInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 followed by the object, or just 0 for null, matching the presence
                    // check in onTransact.
                    if (equipmentInfo != null) { data.writeInt(1); equipmentInfo.writeToParcel(data, 0); } else { data.writeInt(0); }
                    mRemote.transact(TRANSACTION_onSuccess, data, reply, 0);
                    // Surfaces any exception the receiving implementation reported, as an
                    // exception in this caller.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errorCode);
                    // A null errorMsg is allowed; readString on the other side gives it back as
                    // null.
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
