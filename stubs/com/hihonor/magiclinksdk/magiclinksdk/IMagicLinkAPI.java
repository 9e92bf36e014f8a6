/*
 * Stand-in for the binder interface of the MagicLink API service in another app (com.hihonor.nearby,
 * bound by action com.hihonor.magiclinksdk.magiclinksdk.MagicLinkAPI on TV builds only): the two
 * calls the cloud device manager makes, sent to the bound binder. That app is not part of this
 * project and no registry serves its interface.
 */
package com.hihonor.magiclinksdk.magiclinksdk;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMagicLinkAPI extends IInterface {
    int RegisterToCloudService(String cfgInfo) throws RemoteException;

    String GetDeviceIdService() throws RemoteException;

    /** Client side only: the service lives in the other app. */
    abstract class Stub {
        static final String DESCRIPTOR = "com.hihonor.magiclinksdk.magiclinksdk.IMagicLinkAPI";

        static final int TRANSACTION_REGISTER = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_GET_DEVICE_ID = IBinder.FIRST_CALL_TRANSACTION + 1;

        public static IMagicLinkAPI asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMagicLinkAPI) {
                return (IMagicLinkAPI) local;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements IMagicLinkAPI {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int RegisterToCloudService(String cfgInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(cfgInfo);
                    remote.transact(TRANSACTION_REGISTER, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String GetDeviceIdService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_GET_DEVICE_ID, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
