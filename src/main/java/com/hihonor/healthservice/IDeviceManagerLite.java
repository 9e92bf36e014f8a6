/*
 * Binder interface for device calls into the health app: registering a notification listener,
 * sending device commands with JSON payloads, and starting watch-face uploads. Stub is the
 * receiving side, which unpacks each transaction and calls the abstract method. Proxy is the
 * calling side, which packs the same arguments in the same order and waits for the reply. Both
 * sides must agree on the descriptor, the transaction numbers and the argument order of each call.
 * Otherwise a call is rejected, or its fields are read as the wrong values.
 */
package com.hihonor.healthservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Wearables of the health app: device commands, notifications and watch-face uploads.
 */
public interface IDeviceManagerLite extends IInterface {
    int registerDeviceNotifyListener(String packageName, String userId, IDeviceNotifyListener listener) throws RemoteException;

    int unregisterDeviceNotifyListener(String packageName) throws RemoteException;

    String sendDeviceCmd(String packageName, int cmdType, String jsonData) throws RemoteException;

    int uploadWatchFaceTask(String packageName, UploadWatchFaceRequest request, IUploadWatchFaceCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IDeviceManagerLite {
        private static final String DESCRIPTOR = "com.hihonor.healthservice.IDeviceManagerLite";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order; renumbering or
         * reordering them sends a call to the wrong method on a peer whose numbering differs.
         */
        static final int TRANSACTION_registerDeviceNotifyListener = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unregisterDeviceNotifyListener = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendDeviceCmd = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_uploadWatchFaceTask = IBinder.FIRST_CALL_TRANSACTION + 3;

        /**
         * Attaching the interface under DESCRIPTOR lets queryLocalInterface find this object when
         * a caller in the same process looks it up.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the same process the binder is the Stub itself and is returned as is, so calls become
         * plain method calls. A remote binder is wrapped in a new Proxy, and a null binder gives
         * null.
         */
        public static IDeviceManagerLite asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDeviceManagerLite) {
                return (IDeviceManagerLite) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case reads arguments in the order Proxy wrote them. writeNoException goes
            // before the result because Proxy reads the exception header first. Unknown codes go
            // to Binder's default handling.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerDeviceNotifyListener: {
                    // enforceInterface checks the token Proxy wrote with writeInterfaceToken and
                    // throws SecurityException when it names another interface.
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    String userId = data.readString();
                    // The listener binder becomes a local listener or a proxy to it, so the
                    // service can call onNotify back in the caller's process.
                    IDeviceNotifyListener listener = IDeviceNotifyListener.Stub.asInterface(data.readStrongBinder());
                    int result = registerDeviceNotifyListener(packageName, userId, listener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_unregisterDeviceNotifyListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    int result = unregisterDeviceNotifyListener(packageName);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_sendDeviceCmd: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    int cmdType = data.readInt();
                    String jsonData = data.readString();
                    String result = sendDeviceCmd(packageName, cmdType, jsonData);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_uploadWatchFaceTask: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    // An int flag of 1 precedes the request's own fields, and 0 means null; this
                    // mirrors the branch in Proxy.uploadWatchFaceTask.
                    UploadWatchFaceRequest request = (0 != data.readInt()) ? UploadWatchFaceRequest.CREATOR.createFromParcel(data) : null;
                    IUploadWatchFaceCallback callback = IUploadWatchFaceCallback.Stub.asInterface(data.readStrongBinder());
                    int result = uploadWatchFaceTask(packageName, request, callback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Calling side of the interface, wrapping the remote service binder.
         */
        private static class Proxy implements IDeviceManagerLite {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int registerDeviceNotifyListener(String packageName, String userId, IDeviceNotifyListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Parcels come from the shared pool and go back in finally, even when transact or
                // readException throws.
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(userId);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flag 0 makes the call synchronous: the thread waits until the service's
                    // method returns, so a slow service stalls the calling thread.
                    mRemote.transact(TRANSACTION_registerDeviceNotifyListener, data, reply, 0);
                    // readException rethrows an exception the service reported, before the int
                    // result is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int unregisterDeviceNotifyListener(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    mRemote.transact(TRANSACTION_unregisterDeviceNotifyListener, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String sendDeviceCmd(String packageName, int cmdType, String jsonData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(cmdType);
                    data.writeString(jsonData);
                    mRemote.transact(TRANSACTION_sendDeviceCmd, data, reply, 0);
                    reply.readException();
                    // The reply string is the service's answer; it is null when the service
                    // returned null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int uploadWatchFaceTask(String packageName, UploadWatchFaceRequest request, IUploadWatchFaceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // Writes the same 1/0 presence flag that Stub.onTransact reads before building
                    // the request.
                    if (request != null) { data.writeInt(1); request.writeToParcel(data, 0); } else { data.writeInt(0); }
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_uploadWatchFaceTask, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
