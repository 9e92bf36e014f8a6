/*
 * Reports the outcome of a publish from the discovery service back to the publishing client: a
 * publish id on success, or a reason code and text on failure. The client implements Stub and
 * passes it to publishService. On the service side it is used through a Proxy that marshals the
 * arguments under two transaction codes. onTransact unmarshals them in the same order.
 */
package com.hihonor.hwddmp.discover;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of a service publication: whether the publish id went out or why it failed
 */
public interface IPublishCallback extends IInterface {
    /**
     * Written as the token by Proxy and enforced in onTransact; it is also the key for
     * queryLocalInterface.
     */
    String DESCRIPTOR = "com.hihonor.hwddmp.discover.IPublishCallback";

    void onPublishSuccess(int publishId) throws RemoteException;

    void onPublishFail(int reasonCode, String reason) throws RemoteException;

    abstract class Stub extends Binder implements IPublishCallback {
        /**
         * Wire ids shared by Proxy and onTransact.
         */
        static final int TRANSACTION_onPublishSuccess = 1;

        static final int TRANSACTION_onPublishFail = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Null in gives null out. An in-process callback is returned itself; any other binder is
         * wrapped in a Proxy.
         */
        public static IPublishCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof IPublishCallback) {
                return (IPublishCallback) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onPublishSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    onPublishSuccess(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPublishFail:
                    data.enforceInterface(DESCRIPTOR);
                    // The int is read into a local first so that it is taken before the string,
                    // matching the write order in Proxy.onPublishFail.
                    int reasonCode = data.readInt();
                    onPublishFail(reasonCode, data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IPublishCallback {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onPublishSuccess(int publishId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(publishId);
                    // A two-way call: the service thread waits until the client's onPublishSuccess
                    // returns.
                    this.mRemote.transact(TRANSACTION_onPublishSuccess, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally, so pooled parcels are returned even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPublishFail(int reasonCode, String reason) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(reasonCode);
                    data.writeString(reason);
                    this.mRemote.transact(TRANSACTION_onPublishFail, data, reply, 0);
                    // Surfaces an exception written by the client's Stub as a throw here.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
