// Stand-in for the health-data provider interface of the health app (served by no registry): the
// binder interface the kit calls, with nothing behind it until a health app answers.
package com.health.provider;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Health data of the health app.
 */
public interface IHealthDataService extends IInterface {
    String getHealthDataVersion() throws RemoteException;

    void getTodayData(int[] types, HealthDataTodayCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IHealthDataService {
        private static final String DESCRIPTOR = "com.health.provider.IHealthDataService";

        static final int TRANSACTION_getHealthDataVersion = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getTodayData = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IHealthDataService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IHealthDataService) {
                return (IHealthDataService) iin;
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
                case TRANSACTION_getHealthDataVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getHealthDataVersion();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getTodayData: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] types = data.createIntArray();
                    HealthDataTodayCallback callback = HealthDataTodayCallback.Stub.asInterface(data.readStrongBinder());
                    getTodayData(types, callback);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IHealthDataService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getHealthDataVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getHealthDataVersion, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void getTodayData(int[] types, HealthDataTodayCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeIntArray(types);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_getTodayData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
