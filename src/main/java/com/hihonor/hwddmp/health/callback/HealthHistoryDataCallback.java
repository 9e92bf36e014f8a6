/*
 * Returns history data of a health device across processes over Binder: either a list of
 * HealthData or an error code and message, each tagged with a uuid string. A receiver extends
 * Stub, and the sender gets a HealthHistoryDataCallback from asInterface. That is the Stub itself
 * in the same process, and a Proxy otherwise. The Proxy writes the uuid first and then the
 * payload, and onTransact reads the fields back in that same order. Because of this, the uuid is
 * always the first field of both calls.
 */
package com.hihonor.hwddmp.health.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.hihonor.hwddmp.health.data.HealthData;
import java.util.List;

/**
 * History data of a health device, or why it could not be read, across processes.
 */
public interface HealthHistoryDataCallback extends IInterface {
    void onHistoryData(String uuid, List<HealthData> healthData) throws RemoteException;

    void onFailed(String uuid, int errorCode, String errorMsg) throws RemoteException;

    abstract class Stub extends Binder implements HealthHistoryDataCallback {
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.health.callback.HealthHistoryDataCallback";

        static final int TRANSACTION_onHistoryData = IBinder.FIRST_CALL_TRANSACTION + 0;
        /**
         * onHistoryData is code 1 and onFailed is code 2. Proxy and Stub must share this
         * numbering.
         */
        static final int TRANSACTION_onFailed = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Attaching under DESCRIPTOR lets asInterface find this object through
            // queryLocalInterface when the caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static HealthHistoryDataCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof HealthHistoryDataCallback) {
                return (HealthHistoryDataCallback) iin;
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
                case TRANSACTION_onHistoryData: {
                    data.enforceInterface(DESCRIPTOR);
                    String uuid = data.readString();
                    // Reads a count and then builds each element with HealthData.CREATOR. A list
                    // sent as null arrives as null, and an empty list arrives as an empty list.
                    List<HealthData> healthData = data.createTypedArrayList(HealthData.CREATOR);
                    onHistoryData(uuid, healthData);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    // This is the same uuid-first layout as onHistoryData, followed by the int
                    // code and then the message.
                    String uuid = data.readString();
                    int errorCode = data.readInt();
                    String errorMsg = data.readString();
                    onFailed(uuid, errorCode, errorMsg);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements HealthHistoryDataCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onHistoryData(String uuid, List<HealthData> healthData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    // Writes the element count, or -1 for a null list, followed by each element.
                    // createTypedArrayList in onTransact depends on this layout.
                    data.writeTypedList(healthData);
                    mRemote.transact(TRANSACTION_onHistoryData, data, reply, 0);
                    // Rethrows an exception the receiver reported while handling the data.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFailed(String uuid, int errorCode, String errorMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    data.writeInt(errorCode);
                    // A null errorMsg travels as null and is read back as null.
                    data.writeString(errorMsg);
                    mRemote.transact(TRANSACTION_onFailed, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled even if the transact throws, so pooled parcels are not leaked.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
